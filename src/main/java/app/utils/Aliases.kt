package app.utils

/** Names the billing code uses for the sign-in helper. */
typealias AuthHelper = AuthManager

/**
 * The same AuthManager as AuthHelper. In app.ui.auth the same name is an object, not this alias.
 */
typealias FirebaseAuthHolder = AuthManager
