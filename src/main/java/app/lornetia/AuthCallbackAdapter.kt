/*
 * Pairs the authentication sign-in listener type with a cancellable continuation, held as a
 * private property.
 */
package app.lornetia

import com.ixtenix.felis.authentication.Authentication
import kotlinx.coroutines.CancellableContinuation

class AuthCallbackAdapter(
    controller: LorneTiaController,
    private val continuation: CancellableContinuation<Unit>
) : Authentication.SignInListener {

}
