package app.ui.auth

import app.utils.AuthManager

/**
 * The landing screen's listeners reach the sign-in helper through this holder.
 */
object FirebaseAuthHolder {
    /**
     * Returns the AuthManager object on every read.
     */
    val AuthHelper get() = AuthManager
}
