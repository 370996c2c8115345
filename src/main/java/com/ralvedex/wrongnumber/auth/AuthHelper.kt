/*
 * Names app.utils.AuthManager as AuthHelper inside the auth package.
 */
package com.ralvedex.wrongnumber.auth

typealias AuthHelper = app.utils.AuthManager
