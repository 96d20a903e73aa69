/*
 * Converts RemoteConfigData to and from a JSON object whose keys are mostly short codes, handing
 * each property to a Moshi adapter built once in the constructor. Reading matches each key against
 * a fixed options table, reads the value with that property's adapter and clears that property's
 * bit in a mask, and skips unknown keys. When every key was seen the ordinary constructor is
 * called. Otherwise a constructor found by reflection receives the mask, so unseen properties take
 * their declared defaults. Writing emits all 25 keys, using the same names as the options table.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.io.IOException
import java.lang.reflect.Constructor

class RemoteConfigDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteConfigData>() {
    /**
     * Index order here is the contract for fromJson. selectName returns the position of the
     * matched key, so each when branch number and the bit it clears (1 shl index) follow this
     * order. Inserting a key in the middle shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "THIS_IS_A_BACKEND_OVERRIDDEN_GRID",
        "gts",
        "eAs",
        "sDL",
        "generatedUid",
        "clientCountryCode",
        "uSD",
        "pnp",
        "dI",
        "nUB",
        "updateUrl",
        "updateTitle",
        "updateAction",
        "ad",
        "activeEventGroups",
        "reportingId",
        "firstInstall",
        "uD",
        "h",
        "vGU",
        "ext",
        "cT",
        "dGC",
        "aAGC",
        "rNP"
    )

    /**
     * Shared by all ten String properties, from the grid override through rNP.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "backendOverriddenGrid"
    )

    /**
     * Boxed Long type, so the adapter yields a nullable Long matching the local in fromJson.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "gts"
    )

    /**
     * Built with Types.newParameterizedType so the element type ExternalAppData survives erasure
     * and each element is decoded as that class.
     */
    private val externalAppsAdapter: JsonAdapter<List<ExternalAppData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ExternalAppData::class.java
            ),
            emptySet(),
            "externalApps"
        )

    private val serviceDiscoveryAdapter: JsonAdapter<ServiceDiscoveryData> =
        moshi.adapter(
            ServiceDiscoveryData::class.java,
            emptySet(),
            "serviceDiscovery"
        )
    private val userSupportAdapter: JsonAdapter<UserSupportData> =
        moshi.adapter(
            UserSupportData::class.java,
            emptySet(),
            "userSupport"
        )

    private val deviceInfoAdapter: JsonAdapter<DeviceInfoData> =
        moshi.adapter(
            DeviceInfoData::class.java,
            emptySet(),
            "deviceInfo"
        )

    private val nativePrivacyPolicyBannerAdapter: JsonAdapter<NativePrivacyPolicyBannerData?> =
        moshi.adapter(
            NativePrivacyPolicyBannerData::class.java,
            emptySet(),
            "nativePrivacyPolicyBanner"
        )
    private val adAdapter: JsonAdapter<Ad> =
        moshi.adapter(
            Ad::class.java,
            emptySet(),
            "ad"
        )
    private val activeEventGroupsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "activeEventGroups"
        )

    /**
     * Shared by firstInstall and h; the boxed Boolean type lets a JSON null come back as null
     * rather than a primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "firstInstall"
        )

    private val userDataAdapter: JsonAdapter<UserData?> =
        moshi.adapter(
            UserData::class.java,
            emptySet(),
            "userData"
        )

    private val extAdapter: JsonAdapter<Ext?> =
        moshi.adapter(
            Ext::class.java,
            emptySet(),
            "ext"
        )

    private val connectivityTestAdapter: JsonAdapter<ConnectivityTestData> =
        moshi.adapter(
            ConnectivityTestData::class.java,
            emptySet(),
            "connectivityTest"
        )

    private val debugGridConfigAdapter: JsonAdapter<DebugGridConfigData> =
        moshi.adapter(
            DebugGridConfigData::class.java,
            emptySet(),
            "debugGridConfig"
        )

    private val zenvaRioAdapter: JsonAdapter<ZenvaRioData> =
        moshi.adapter(
            ZenvaRioData::class.java,
            emptySet(),
            "zenvaRio"
        )

    /**
     * Cache for the defaults constructor, filled on the first read that lacks a key so later such
     * reads skip the reflective lookup; volatile makes a reference written by one thread visible
     * to others.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteConfigData>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RemoteConfigData {
        // Starts with all 32 bits set, and each key read clears bit (1 shl index), so a bit still
        // set among the low 25 marks a property absent from the JSON. A key present with an
        // explicit null still clears its bit, so null is passed instead of the default. A repeated
        // key keeps the last value read.
        var mask0 = -1
        var backendOverriddenGrid: String? = null
        var gts: Long? = null
        var externalApps: List<ExternalAppData>? = null
        var serviceDiscoveryData: ServiceDiscoveryData? = null
        var generatedUid: String? = null
        var clientCountryCode: String? = null
        var userSupport: UserSupportData? = null
        var pnp: String? = null
        var deviceInfo: DeviceInfoData? = null
        var nativePrivacyPolicyBanner: NativePrivacyPolicyBannerData? = null
        var updateUrl: String? = null
        var updateTitle: String? = null
        var updateAction: String? = null
        var ad: Ad? = null
        var activeEventGroups: List<String>? = null
        var reportingId: String? = null
        var firstInstall: Boolean? = null
        var userData: UserData? = null
        var h: Boolean? = null
        var vgu: String? = null
        var ext: Ext? = null
        var connectivityTest: ConnectivityTestData? = null
        var debugGridConfig: DebugGridConfigData? = null
        var zenvaRioData: ZenvaRioData? = null
        var nativePrivacyPolicyUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName consumes the unmatched key and skipValue its
                    // value, leaving the reader on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    backendOverriddenGrid = stringAdapter.fromJson(reader)
                    // Clears bit 0; for example -1 (0xFFFFFFFF) becomes 0xFFFFFFFE.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    gts = longAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    externalApps = externalAppsAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    serviceDiscoveryData = serviceDiscoveryAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    generatedUid = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    clientCountryCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    userSupport = userSupportAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    pnp = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    deviceInfo = deviceInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }

                9 -> {
                    nativePrivacyPolicyBanner =
                        nativePrivacyPolicyBannerAdapter.fromJson(
                            reader
                        )
                    mask0 = mask0 and 512.inv()
                }

                10 -> {
                    updateUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    updateTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    updateAction = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    ad = adAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }

                14 -> {
                    activeEventGroups = activeEventGroupsAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }

                15 -> {
                    reportingId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }

                16 -> {
                    firstInstall = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }

                17 -> {
                    userData = userDataAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }

                18 -> {
                    h = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }

                19 -> {
                    vgu = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }

                20 -> {
                    ext = extAdapter.fromJson(reader)
                    mask0 = mask0 and 1048576.inv()
                }

                21 -> {
                    connectivityTest = connectivityTestAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }

                22 -> {
                    debugGridConfig = debugGridConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 4194304.inv()
                }

                23 -> {
                    zenvaRioData = zenvaRioAdapter.fromJson(reader)
                    mask0 = mask0 and 8388608.inv()
                }

                24 -> {
                    nativePrivacyPolicyUrl = stringAdapter.fromJson(reader)
                    // Bit 24 is the highest in use. A 26th property would take bit 25, and the
                    // all-read constant below would need that bit cleared too. Past 32 properties
                    // a single Int mask no longer fits.
                    mask0 = mask0 and 16777216.inv()
                }
            }
        }
        reader.endObject()
        // All 25 properties were read, so no defaults are needed
        return if (mask0 == 0b1111_1110_0000_0000_0000_0000_0000_0000.toInt()) {
            // Reached when mask0 is 0xFE000000: bits 25 to 31 were never touched and bits 0 to 24
            // are all cleared. If, say, gts is missing, bit 1 stays set, mask0 is 0xFE000002 and
            // the else branch runs.
            RemoteConfigData(
                backendOverriddenGrid = backendOverriddenGrid,
                gts = gts,
                externalApps = externalApps,
                serviceDiscovery = serviceDiscoveryData,
                generatedUid = generatedUid,
                clientCountryCode = clientCountryCode,
                userSupport = userSupport,
                pnp = pnp,
                deviceInfo = deviceInfo,
                nativePrivacyPolicyBanner = nativePrivacyPolicyBanner,
                updateUrl = updateUrl,
                updateTitle = updateTitle,
                updateAction = updateAction,
                ad = ad,
                activeEventGroups = activeEventGroups,
                reportingId = reportingId,
                firstInstall = firstInstall,
                userData = userData,
                h = h,
                vGU = vgu,
                ext = ext,
                connectivityTest = connectivityTest,
                debugGridConfig = debugGridConfig,
                zenvaRio = zenvaRioData,
                rNP = nativePrivacyPolicyUrl
            )
        } else {
            // Missing properties take their defaults through the synthetic constructor
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // Parameter types must mirror RemoteConfigData's primary constructor in order,
                // followed by the Int mask and DefaultConstructorMarker. Any mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException at run time.
                localConstructorRef = RemoteConfigData::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaObjectType,
                    List::class.java,
                    ServiceDiscoveryData::class.java,
                    String::class.java,
                    String::class.java,
                    UserSupportData::class.java,
                    String::class.java,
                    DeviceInfoData::class.java,
                    NativePrivacyPolicyBannerData::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Ad::class.java,
                    List::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    UserData::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Ext::class.java,
                    ConnectivityTestData::class.java,
                    DebugGridConfigData::class.java,
                    ZenvaRioData::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also {
                    constructorRef = it
                }
            }
            // Passes the values in constructor order, then mask0, whose set bits select the
            // defaults, then null for the marker. Exceptions thrown inside the constructor arrive
            // wrapped in InvocationTargetException.
            localConstructorRef!!.newInstance(
                backendOverriddenGrid,
                gts,
                externalApps,
                serviceDiscoveryData,
                generatedUid,
                clientCountryCode,
                userSupport,
                pnp,
                deviceInfo,
                nativePrivacyPolicyBanner,
                updateUrl,
                updateTitle,
                updateAction,
                ad,
                activeEventGroups,
                reportingId,
                firstInstall,
                userData,
                h,
                vgu,
                ext,
                connectivityTest,
                debugGridConfig,
                zenvaRioData,
                nativePrivacyPolicyUrl,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RemoteConfigData?) {
        // A null value is refused here; wrapping this adapter with nullSafe() makes null come out
        // as JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names mirror the options table, so output from this method can be read back by
        // fromJson into the same properties.
        writer.beginObject()
        writer.name("THIS_IS_A_BACKEND_OVERRIDDEN_GRID")
        stringAdapter.toJson(writer, value.backendOverriddenGrid)
        writer.name("gts")
        longAdapter.toJson(writer, value.gts)
        writer.name("eAs")
        externalAppsAdapter.toJson(writer, value.externalApps)
        writer.name("sDL")
        serviceDiscoveryAdapter.toJson(writer, value.serviceDiscovery)
        writer.name("generatedUid")
        stringAdapter.toJson(writer, value.generatedUid)
        writer.name("clientCountryCode")
        stringAdapter.toJson(writer, value.clientCountryCode)
        writer.name("uSD")
        userSupportAdapter.toJson(writer, value.userSupport)
        writer.name("pnp")
        stringAdapter.toJson(writer, value.pnp)
        writer.name("dI")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.name("nUB")
        nativePrivacyPolicyBannerAdapter.toJson(writer, value.nativePrivacyPolicyBanner)
        writer.name("updateUrl")
        stringAdapter.toJson(writer, value.updateUrl)
        writer.name("updateTitle")
        stringAdapter.toJson(writer, value.updateTitle)
        writer.name("updateAction")
        stringAdapter.toJson(writer, value.updateAction)
        writer.name("ad")
        adAdapter.toJson(writer, value.ad)
        writer.name("activeEventGroups")
        activeEventGroupsAdapter.toJson(writer, value.activeEventGroups)
        writer.name("reportingId")
        stringAdapter.toJson(writer, value.reportingId)
        writer.name("firstInstall")
        booleanAdapter.toJson(writer, value.firstInstall)
        writer.name("uD")
        userDataAdapter.toJson(writer, value.userData)
        writer.name("h")
        booleanAdapter.toJson(writer, value.h)
        writer.name("vGU")
        stringAdapter.toJson(writer, value.vGU)
        writer.name("ext")
        extAdapter.toJson(writer, value.ext)
        writer.name("cT")
        connectivityTestAdapter.toJson(writer, value.connectivityTest)
        writer.name("dGC")
        debugGridConfigAdapter.toJson(writer, value.debugGridConfig)
        writer.name("aAGC")
        zenvaRioAdapter.toJson(writer, value.zenvaRio)
        writer.name("rNP")
        stringAdapter.toJson(writer, value.rNP)
        writer.endObject()
    }

    override fun toString(): String {
        // Identifies this adapter when it is printed.
        return "GeneratedJsonAdapter(RemoteConfigData)"
    }
}
