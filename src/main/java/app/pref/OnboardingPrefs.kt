/*
 * Holds onboarding values in the "appspref" preferences file, which is opened lazily on first use;
 * isOnBoardingShown defaults to false and lastInvocationTime to 0.
 */
package app.pref

import android.content.Context
import com.ralvedex.core.sharedpref.SharedPrefEntry
import com.ralvedex.wrongnumber.App

object OnboardingPrefs {
    private val pref by lazy { App.getInstance().getSharedPreferences("appspref", Context.MODE_PRIVATE) }

    val isOnBoardingShown by lazy { SharedPrefEntry(pref, "isOnBoardingShown", false) }

    fun getIsOnBoardingShown() = isOnBoardingShown.get()

    val lastInvocationTime by lazy { SharedPrefEntry(pref, "lastInvocationTime", 0L) }
}
