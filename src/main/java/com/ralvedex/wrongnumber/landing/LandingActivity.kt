/*
 * Runs the sign-in screen: Google or guest sign-in, tappable terms and privacy links, and an
 * animated entry and exit of the cover image, title and button container. Google sign-in leaves
 * through startActivityForResult and returns in onActivityResult, which trades the account's ID
 * token for a Firebase credential. The guest and name dialogs answer through fragment result
 * listeners registered under the two request keys. On every start, and on proceedAfterSignIn,
 * checkAuthRedirect reads AuthHelper's login status: 1 opens the name sheet, and 2 animates the
 * views out and moves to HomeActivity.
 */
package com.ralvedex.wrongnumber.landing

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.ui.landing.AuthResultListener
import app.ui.landing.LoginTaskListener
import app.ui.landing.NameInputFragment
import app.ui.landing.PrivacyLinkClickListener
import app.ui.landing.ProfileNameResultListener
import app.ui.landing.TermsLinkClickListener

import com.cesards.cropimageview.CropImageView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.auth.AuthHelper
import com.ralvedex.wrongnumber.customview.CustomProgressBar
import com.ralvedex.wrongnumber.home.HomeActivity
import com.ralvedex.wrongnumber.util.colorOf
import com.ralvedex.wrongnumber.util.dpToPx
import com.ralvedex.wrongnumber.util.launchActivity
import com.ralvedex.wrongnumber.util.withClickableSpan

class LandingActivity : AppCompatActivity() {

    lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Created on first use and kept for the activity's life; progressDialog returns this same
     * instance.
     */
    val progressBar: CustomProgressBar by lazy { CustomProgressBar() }
    val progressDialog get() = progressBar

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (RC_SIGN_IN == requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                // The account carries an ID token because onCreate asked for one with
                // requestIdToken; the access token is passed as null.
                val credential = GoogleAuthProvider.getCredential(account.idToken!!,
                    null)
                progressBar.show(this)
                // Passing this activity ties LoginTaskListener to it, so the listener is detached
                // if the activity stops first.
                AuthHelper.firebaseAuth()?.signInWithCredential(credential)?.addOnCompleteListener(this,
                    LoginTaskListener(this))
            } catch (e: ApiException) {
                // A failed Google sign-in is logged to Crashlytics and shown as a short snackbar
                // on the landing container.
                FirebaseCrashlytics.getInstance().recordException(e)
                Snackbar.make(findViewById<RelativeLayout>(R.id.containerLanding),
                    "Login failed. Please try again later", Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)

        // DEFAULT_SIGN_IN plus requestIdToken with the web client id is what puts an ID token on
        // the account returned to onActivityResult.
        val googleSignInOptions = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)

        findViewById<ImageView>(R.id.ivTitle)?.run {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.title_slide_in))
        }

        findViewById<TextView>(R.id.tvSignInTerms)?.apply {
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()

            // The spans are chained: the first marks the terms text inside the sentence, and the
            // second marks the privacy text on that result.
            text = getString(R.string.sign_in_terms).withClickableSpan(
                subPartial = getString(R.string.term_of_use),
                color = colorOf(R.color.white),
                clickableSpan = TermsLinkClickListener(this, this@LandingActivity)
            ).withClickableSpan(
                subPartial = getString(R.string.privacy_policy),
                color = colorOf(R.color.white),
                clickableSpan = PrivacyLinkClickListener(this, this@LandingActivity)
            )
        }

        findViewById<MaterialButton>(R.id.btnSignInGoogle)?.setOnClickListener {
            startActivityForResult(googleSignInClient.signInIntent, RC_SIGN_IN)
        }

        findViewById<MaterialButton>(R.id.btnSignInGuest)?.setOnClickListener {
            supportFragmentManager.run {
                // The request key doubles as the dialog's tag, and the dialog's answer reaches the
                // AuthResultListener registered below under that key.
                AlertGuestModeBeforeFragment.newInstance(REQUEST_KEY_GUEST_ACK, getString(R.string.play_as_guest),
                    getString(R.string.guest_ack_desc), R.drawable.ic_warning).show(this, REQUEST_KEY_GUEST_ACK)
            }
        }

        supportFragmentManager.apply {
            setFragmentResultListener(REQUEST_KEY_GUEST_ACK,
                LifecycleOwner { this@LandingActivity.lifecycle },
                AuthResultListener(this@LandingActivity))

            setFragmentResultListener(REQUEST_KEY_INPUT_NAME,
                LifecycleOwner { this@LandingActivity.lifecycle },
                ProfileNameResultListener(this@LandingActivity))
        }
    }

    override fun onResume() {
        super.onResume()
        // A signed-in player is already leaving for home: sliding in would replace that animation.
        if (AuthHelper.getLoginStatus() == 2) return
        // Slides the views in: offsets go from 40 dp to 0 and alpha from 0 to 1, with no end
        // action.
        animateHomeButton(40.dpToPx(), 0f, 0f, 1f, null)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs before onResume, so for status 2 the exit animation has already begun when
        // onResume checks.
        checkAuthRedirect()
    }

    fun proceedAfterSignIn() = checkAuthRedirect()

    fun checkAuthRedirect() {
        // Any status other than 1 or 2 leaves the screen as it is.
        when (AuthHelper.getLoginStatus()) {
            1 -> {
                // A name sheet kept across a restart or recreation is not shown a second time.
                if (supportFragmentManager.fragments.any { it is NameInputFragment }) return
                // Inside apply, tag is the new fragment's own tag, which is null before it is
                // shown, so the sheet is added untagged and found above by type.
                NameInputFragment().apply {
                    arguments = Bundle().apply {
                        putString("REQUEST_KEY", REQUEST_KEY_INPUT_NAME)
                    }
                    show(supportFragmentManager, tag)
                }
            }
            2 -> {
                // HomeActivity starts and this activity finishes only after the exit animation
                // ends.
                animateOut {
                    launchActivity<HomeActivity>()
                    finish()
                }
            }
        }
    }

    // Hides the landing views, then runs the action with a fade transition
    fun runAction(onEnd: () -> Unit) = animateOut(onEnd)

    fun animateOut(onEnd: () -> Unit) {
        // The exit reverses the entry: offsets go from 0 to 40 dp and alpha from 1 to 0. The fade
        // is set after onEnd because overridePendingTransition acts only right after startActivity
        // or finish.
        animateHomeButton(0f, 40.dpToPx(), 1f, 0f) {
            onEnd()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    /**
     * Each view is reset to the start values first. With a start of 40 dp and an end of 0, the
     * container rises from 40 dp below, the cover comes in from 40 dp to the right, and the title,
     * whose offsets are negated, comes down from 40 dp above.
     */
    fun animateHomeButton(translationStart: Float, translationEnd: Float, alphaStart: Float,
                          alphaEnd: Float, onEnd: (() -> Unit)?) {
        findViewById<LinearLayout>(R.id.containerButton).apply {
            alpha = alphaStart
            translationY = translationStart

            // A ViewPropertyAnimator starts by itself on the next frame; all three animations run
            // 400 ms and finish together.
            animate()
                .alpha(alphaEnd)
                .translationY(translationEnd)
                .setDuration(400)
        }

        findViewById<CropImageView>(R.id.ivCover).apply {
            alpha = alphaStart
            translationX = translationStart

            // Only the cover carries the listener, so onEnd follows the cover's animation. The
            // callback takes alpha before translation, unlike this method's parameters.
            animate()
                .alpha(alphaEnd)
                .translationX(translationEnd)
                .setListener(AnimationEndCallback(alphaStart, translationStart, alphaEnd,
                    translationEnd, onEnd))
                .setDuration(400)
        }

        findViewById<ImageView>(R.id.ivTitle).apply {
            alpha = alphaStart
            translationY = -translationStart

            animate()
                .alpha(alphaEnd)
                .translationY(-translationEnd)
                .setDuration(400)
        }
    }

    companion object {
        /**
         * Pairs the Google sign-in launch with its check in onActivityResult.
         */
        private const val RC_SIGN_IN = 99
        private const val REQUEST_KEY_GUEST_ACK = "request_key_guest_ack"
        private const val REQUEST_KEY_INPUT_NAME = "request_key_input_name"
    }
}
