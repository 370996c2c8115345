package app.auth

import app.utils.AuthManager

/** Names the recovered callers use for the sign-in helper. */
typealias FirebaseAuthHolder = AuthManager

typealias AuthHelper = AuthManager
