/*
 * Converts IxbeNiaConfig to and from a JSON object with thirteen named properties, using one Moshi
 * delegate adapter per property type. Reading matches each name against a fixed option table,
 * decodes the value with its delegate and clears that property's bit in a mask, skipping unknown
 * names. When every property was seen, the primary constructor is called directly; otherwise a
 * cached reflective constructor receives the mask, so absent values come from the class's declared
 * defaults. Writing emits all thirteen properties in table order and rejects a null instance.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for IxbeNiaConfig. Properties absent from the JSON fall back to the defaults
 * declared on IxbeNiaConfig, through its synthetic defaults constructor.
 */
class IxbeNiaConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IxbeNiaConfig>() {
    /**
     * selectName returns a name's position in this table, so this order must match the branch
     * numbers in fromJson and the bit each branch clears; inserting a name here shifts every later
     * index.
     */
    private val options = JsonReader.Options.of(
        "enabled",
        "showAdBanner",
        "showAdLabel",
        "offers",
        "connectedApps",
        "layoutSettings",
        "rewardEnabled",
        "rewardAmount",
        "rewardInterval",
        "impressionUrl",
        "boardingIconsSession",
        "boardingVideoUnitSession",
        "showVideoGallery"
    )
    /**
     * One adapter for the primitive boolean type, shared by all five boolean properties.
     */
    private val booleanAdapter = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "enabled")
    private val offersAdapter = moshi.adapter<List<Offer>>(
        Types.newParameterizedType(List::class.java,
            Offer::class.java
        ), emptySet(), "offers")
    private val connectedAppsAdapter = moshi.adapter<List<ConnectedApp>>(
        Types.newParameterizedType(List::class.java,
            ConnectedApp::class.java
        ), emptySet(), "connectedApps")
    private val layoutSettingsAdapter = moshi.adapter<List<LayoutSetting>>(
        Types.newParameterizedType(List::class.java,
            LayoutSetting::class.java
        ), emptySet(), "layoutSettings")
    /**
     * Primitive int adapter shared by rewardAmount, boardingIconsSession and
     * boardingVideoUnitSession, each of which must be a non-null JSON number.
     */
    private val integerAdapter = moshi.adapter(Integer.TYPE, emptySet(), "rewardAmount")
    /**
     * Uses the boxed Integer type, unlike integerAdapter, so a JSON null is accepted and kept as a
     * null rewardInterval instead of failing.
     */
    private val rewardIntervalAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "rewardInterval")
    /**
     * impressionUrl may be null, and fromJson keeps that null rather than rejecting it.
     */
    private val impressionUrlAdapter = moshi.adapter(String::class.java, emptySet(), "impressionUrl")

    /**
     * Holds the constructor that takes a defaults mask. It is looked up on the first read that
     * lacks a property and reused afterwards. Volatile makes a lookup stored by one thread visible
     * to others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IxbeNiaConfig>? = null

    /**
     * Reads one JSON object into an IxbeNiaConfig. A JSON null for any property other than
     * rewardInterval or impressionUrl throws a JsonDataException that carries the reader's path.
     */
    override fun fromJson(reader: JsonReader): IxbeNiaConfig {
        // These starting values are placeholders: a property still absent at the end keeps its
        // mask bit set, and the defaults constructor replaces its placeholder with the class's
        // default.
        var enabled = false
        var showAdBanner = false
        var showAdLabel = false
        var offers: List<Offer>? = null
        var connectedApps: List<ConnectedApp>? = null
        var layoutSettings: List<LayoutSetting>? = null
        var rewardEnabled = false
        var rewardAmount = 0
        var rewardInterval: Int? = null
        var impressionUrl: String? = null
        var boardingIconsSession = 0
        var boardingVideoUnitSession = 0
        var showVideoGallery = false
        reader.beginObject()
        // One bit per property; a cleared bit means the property was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes an unknown name together with its value, so extra fields are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enabled",
                        "enabled",
                        reader
                    )
                    // Each branch clears bit 1 shl its option index. A repeated name overwrites
                    // the earlier value and clears a bit that is already clear.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    showAdBanner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showAdBanner",
                        "showAdBanner",
                        reader
                    )
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    showAdLabel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showAdLabel",
                        "showAdLabel",
                        reader
                    )
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    offers = offersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offers",
                        "offers",
                        reader
                    )
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    connectedApps = connectedAppsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectedApps",
                        "connectedApps",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    layoutSettings = layoutSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "layoutSettings",
                        "layoutSettings",
                        reader
                    )
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    rewardEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rewardEnabled",
                        "rewardEnabled",
                        reader
                    )
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    rewardAmount = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rewardAmount",
                        "rewardAmount",
                        reader
                    )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    // No null check here: a JSON null is stored as null and still counts as
                    // present, so the class default is not applied.
                    rewardInterval = rewardIntervalAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    impressionUrl = impressionUrlAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    boardingIconsSession = integerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "boardingIconsSession",
                            "boardingIconsSession",
                            reader
                        )
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    boardingVideoUnitSession = integerAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "boardingVideoUnitSession",
                            "boardingVideoUnitSession",
                            reader
                        )
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    showVideoGallery = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showVideoGallery",
                        "showVideoGallery",
                        reader
                    )
                    mask = mask and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // -8192 is -1 with the low thirteen bits cleared (0xFFFFE000), meaning every property
        // appeared. The list casts below hold because a present list property was either non-null
        // or already threw.
        if (mask == -8192) {
            return IxbeNiaConfig(
                enabled = enabled,
                showAdBanner = showAdBanner,
                showAdLabel = showAdLabel,
                offers = offers as List<Offer>,
                connectedApps = connectedApps as List<ConnectedApp>,
                layoutSettings = layoutSettings as List<LayoutSetting>,
                rewardEnabled = rewardEnabled,
                rewardAmount = rewardAmount,
                rewardInterval = rewardInterval,
                impressionUrl = impressionUrl,
                boardingIconsSession = boardingIconsSession,
                boardingVideoUnitSession = boardingVideoUnitSession,
                showVideoGallery = showVideoGallery
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types must match IxbeNiaConfig's primary constructor exactly and
                // in order. Changing a property's type or nullability there without changing it
                // here makes this lookup fail at runtime.
                localConstructor = IxbeNiaConfig::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    java.lang.Boolean.TYPE,
                    Integer.TYPE,
                    Int::class.javaObjectType,
                    String::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    java.lang.Boolean.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Cached so later reads with missing properties skip the reflective lookup.
                constructorRef = localConstructor
            }
            // For JSON lacking only showVideoGallery, mask is -8192 or 0x1000 = -4096, so only
            // that parameter takes its declared default. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                enabled,
                showAdBanner,
                showAdLabel,
                offers,
                connectedApps,
                layoutSettings,
                rewardEnabled,
                rewardAmount,
                rewardInterval,
                impressionUrl,
                boardingIconsSession,
                boardingVideoUnitSession,
                showVideoGallery,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property in the same order as options. rewardInterval and impressionUrl go
     * through null-capable adapters, so whether their null entries appear depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: IxbeNiaConfig?) {
        // This adapter itself rejects null; nullable IxbeNiaConfig values need the nullSafe()
        // wrapper.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("showAdBanner")
        booleanAdapter.toJson(writer, value.showAdBanner)
        writer.name("showAdLabel")
        booleanAdapter.toJson(writer, value.showAdLabel)
        writer.name("offers")
        offersAdapter.toJson(writer, value.offers)
        writer.name("connectedApps")
        connectedAppsAdapter.toJson(writer, value.connectedApps)
        writer.name("layoutSettings")
        layoutSettingsAdapter.toJson(writer, value.layoutSettings)
        writer.name("rewardEnabled")
        booleanAdapter.toJson(writer, value.rewardEnabled)
        writer.name("rewardAmount")
        integerAdapter.toJson(writer, value.rewardAmount)
        writer.name("rewardInterval")
        rewardIntervalAdapter.toJson(writer, value.rewardInterval)
        writer.name("impressionUrl")
        impressionUrlAdapter.toJson(writer, value.impressionUrl)
        writer.name("boardingIconsSession")
        integerAdapter.toJson(writer, value.boardingIconsSession)
        writer.name("boardingVideoUnitSession")
        integerAdapter.toJson(writer, value.boardingVideoUnitSession)
        writer.name("showVideoGallery")
        booleanAdapter.toJson(writer, value.showVideoGallery)
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(IxbeNiaConfig)"
    }
}
