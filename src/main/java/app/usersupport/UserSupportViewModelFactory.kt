/*
 * Creates a new UserSupportDialogController on every call, building a UserSupportDialogComponent
 * from the analytics hub's component and the activity.
 */
package app.usersupport

import androidx.fragment.app.FragmentActivity
import app.core.services.AnalyticsHub
import usersupport.di.UserSupportDialogComponent
import usersupport.di.UserSupportDialogController

class UserSupportViewModelFactory(private val activity: FragmentActivity) : () -> UserSupportDialogController {
    override operator fun invoke(): UserSupportDialogController {
        val appComponent = AnalyticsHub.component
        return UserSupportDialogComponent(appComponent, activity, null)
    }
}
