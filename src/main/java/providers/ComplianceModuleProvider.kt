/*
 * Dagger factory that resolves the Compliance service through ServiceLoader inside the
 * MetadataStore's getOrCompute block. Every candidate is loaded with the context before the count
 * is checked, and the value that getOrCompute returns is what the factory hands out.
 */
package providers

import android.content.Context
import compliance3.ComplianceController
import app.state.MetadataStore
import com.ixtenix.compliance.api.Compliance
import dagger.internal.Factory
import java.util.Objects
import java.util.ServiceLoader
import javax.inject.Provider

/**
 * Provider of the [Compliance] implementation. The single registered implementation is
 * loaded while being tracked as "ProvideCompliance"; without one, a [ComplianceController] is loaded.
 */
public class ComplianceModuleProvider(
  @JvmField public val contextProvider: Provider<Context>?,
  @JvmField public val performanceTrackerProvider: Provider<MetadataStore>?,
) : Factory<Compliance> {
  override fun get(): Compliance {
    val context = contextProvider!!.get()
    val performanceTracker = performanceTrackerProvider!!.get()
    // Reading these constants initializes ClassInitHolderI and InitMarkerL before the lookup
    // starts.
    ClassInitHolderI.value
    InitMarkerL.value
    val compliance: Compliance = performanceTracker.getOrCompute("ProvideCompliance") {
      val iterator = ServiceLoader.load(
        Compliance::class.java,
        Compliance::class.java.classLoader
      ).iterator()
      val services = ArrayList<Compliance>()
      while (iterator.hasNext()) {
        val service = iterator.next()
        // Each service is loaded before the count check, so if two are registered, both run load
        // before the exception is thrown.
        service.load(context)
        services.add(service)
      }
      if (services.size > 1) {
        throw IllegalStateException(
          "Multiple implementations available when expecting only one for: '" +
            Compliance::class.java.name + '\''
        )
      }
      val loaded = services.firstOrNull() as Compliance?
      loaded ?: ComplianceController().also { it.load(context) }
    }
    // Fails with NullPointerException if getOrCompute yields null.
    return Objects.requireNonNull(
      compliance,
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
