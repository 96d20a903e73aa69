/*
 * Holds one process-wide LifecycleOwnerCache of UserSupportDialogController instances.
 */
package app.usersupport

import com.ixtenix.felis.core.util.LifecycleOwnerCache
import usersupport.di.UserSupportDialogController

object UserSupportCache {
    val cache = LifecycleOwnerCache<UserSupportDialogController>()
}
