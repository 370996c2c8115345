/*
 * Picks the first screen at launch: onboarding if it hasn't been shown yet, otherwise landing or
 * home depending on login status. It then finishes itself with no transition animation.
 */
package com.ralvedex.wrongnumber

import android.content.Intent
import android.os.Bundle
import app.core.main.auth.FirebaseAuthHolder
import app.ui.base.BaseActivity
import app.pref.OnboardingPrefs
import com.ralvedex.wrongnumber.home.HomeActivity
import com.ralvedex.wrongnumber.landing.LandingActivity
import com.ralvedex.wrongnumber.onboarding.OnBoardingActivity

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!OnboardingPrefs.getIsOnBoardingShown())
            startActivity(Intent(this, OnBoardingActivity::class.java))
        else {
            // Any login status other than 2 goes to the landing screen.
            if (FirebaseAuthHolder.AuthHelper.getLoginStatus() != 2)
                startActivity(Intent(this, LandingActivity::class.java))
            else startActivity(Intent(this, HomeActivity::class.java))
        }

        finish()
        overridePendingTransition(0, 0)
    }
}
