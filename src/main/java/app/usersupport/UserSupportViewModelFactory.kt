package app.usersupport

import androidx.fragment.app.FragmentActivity
import app.di.AppComponent2
import usersupport.di.UserSupportDialogComponent

/**
 * Builds the user support dialog component from the app-wide component and this activity; the
 * third argument is always null.
 */
class UserSupportViewModelFactory(private val activity: FragmentActivity) : Function0<Any> {
    override operator fun invoke(): Any {
        val appComponent = AppComponent2.instance<AppComponent2>()
        return UserSupportDialogComponent(appComponent, activity, null)
    }
}
