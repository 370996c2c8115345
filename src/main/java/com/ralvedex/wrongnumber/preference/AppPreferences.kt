/*
 * AppPreferences is a second name for app.pref.AppPrefs, with the same members.
 */
package com.ralvedex.wrongnumber.preference

typealias AppPreferences = app.pref.AppPrefs
