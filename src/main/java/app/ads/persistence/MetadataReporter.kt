/*
 * Forwards ad metadata to an error-reporting class found by reflection, so reporting works whether
 * or not that class is present at runtime. The method is resolved lazily on first use, and any
 * failure, including a missing class or method, is caught and not rethrown.
 */
package app.ads.persistence

import ad.type.AdType
import ads.marker.LoggerProvider
import java.lang.reflect.Method
import java.util.Objects

object MetadataReporter {

    private const val METADATA_PREFIX = "O7"

    private val addMetadataMethod: Method by lazy {
        Class.forName("com.ixtenix.felis.errorreporting.FelisErrorReporting").getMethod(
            "addMetadata",
            String::class.java,
            String::class.java,
            Any::class.java
        )
    }

    @JvmStatic
    fun reportMetadata(key: String, metadata: Any, type: AdType) {
        val result = runCatching {
            // Static call with a null receiver; the key gets the type label appended with its
            // first letter uppercased, e.g. key "load" and label "splash" give "loadSplash".
            addMetadataMethod.invoke(
                null,
                METADATA_PREFIX,
                "$key${type.label.replaceFirstChar { it.uppercaseChar() }}",
                metadata
            )
        }
        result.onFailure {
            when (it) {
                is ClassNotFoundException -> Objects.requireNonNull(LoggerProvider.getLogger())
                is NoSuchMethodException -> Objects.requireNonNull(LoggerProvider.getLogger())
                else -> Objects.requireNonNull(LoggerProvider.getLogger())
            }
        }
    }
}
