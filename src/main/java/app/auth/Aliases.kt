package app.auth

import app.utils.AuthManager

/** Other names of the sign-in helper. */
typealias FirebaseAuthHolder = AuthManager

/**
 * A second name for AuthManager; values pass between the names with no conversion.
 */
typealias AuthHelper = AuthManager
