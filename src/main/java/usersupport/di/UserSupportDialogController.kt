/*
 * Declares a controller that exposes a UserSupport dialog state and shows
 * UserSupportDialogFragment instances.
 */
package usersupport.di

import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment
import app.usersupport.UserSupport

public interface UserSupportDialogController {

    public val dialogState: UserSupport

    public fun show(dialog: UserSupportDialogFragment)
}
