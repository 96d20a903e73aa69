/*
 * Holds one process-wide cache of GameCenter instances keyed by lifecycle owner.
 */
package app.gamecenter

import com.ixtenix.felis.core.util.LifecycleOwnerCache

object GameCenterCache {
    val cache = LifecycleOwnerCache<GameCenter>()
}
