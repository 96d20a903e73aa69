/*
 * Process-wide holder of a lifecycle-owner cache for optional Recorder instances.
 */
package recording

import com.ixtenix.felis.core.util.LifecycleOwnerCache

object RecorderRegistry {
    val cache = LifecycleOwnerCache<Recorder?>()
}
