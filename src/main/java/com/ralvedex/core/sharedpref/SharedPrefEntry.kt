/*
 * Names app.sharedpref.Preference as SharedPrefEntry, keeping its type parameter.
 */
package com.ralvedex.core.sharedpref

typealias SharedPrefEntry<T> = app.sharedpref.Preference<T>
