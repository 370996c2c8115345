/*
 * Runs the onboarding pager and, from the page at index 2, records that onboarding was shown and
 * opens the landing screen. The Next button moves the pager forward and a page-change callback
 * relabels it, so the label follows swipes as well as clicks.
 */
package com.ralvedex.wrongnumber.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.main.common.PageChangeCallback
import app.core.main.onboarding.OnBoardingAdapter
import app.pref.OnboardingPrefs
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.landing.LandingActivity
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnBoardingActivity : AppCompatActivity() {

    override fun onBackPressed() {
        // Back from any later page jumps straight to page 0, not one page back; only on page 0
        // does it leave the screen.
        if (viewPager.currentItem != 0) {
            viewPager.currentItem = 0
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        btnNext.setOnClickListener {
            val currentItem = viewPager.currentItem
            // The flag is set before the landing screen starts, and finish() drops this screen so
            // Back from landing cannot return here.
            if (currentItem == 2) {
                OnboardingPrefs.isOnBoardingShown.set(true)
                startActivity(Intent(this, LandingActivity::class.java), null)
                finish()
            } else {
                viewPager.currentItem = viewPager.currentItem + 1
            }
        }
        viewPager.adapter = OnBoardingAdapter(this, this)
        viewPager.registerOnPageChangeCallback(PageChangeCallback {
            when (it) {
                0 -> {
                    btnNext.setText(R.string.nxt)
                }
                1 -> {
                    btnNext.setText(R.string.nxt)
                }
                2 -> {
                    btnNext.setText(R.string.lets_start)
                }
            }
        })
    }
}
