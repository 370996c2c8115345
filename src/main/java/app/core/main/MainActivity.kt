/*
 * Gives the SplashActivity class the name MainActivity in this package.
 */
package app.core.main

typealias MainActivity = com.ralvedex.wrongnumber.SplashActivity
