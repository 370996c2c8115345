/*
 * Account screen that shows either a guest panel with a Google sign-in button or a logged-in panel
 * with the stored email and an editable username. onCreate builds the presenter over the billing
 * database's user DAO and this lifecycle's coroutine scope, and it must run before onStart or
 * onActivityResult use the lateinit presenter. Sign-in results come back through onActivityResult
 * to the presenter, which reports through the AccountView callbacks here. The panels are always
 * redrawn from AppPrefs, so onLoginSuccess also serves as the refresh after start and after
 * logout.
 */
package com.ralvedex.wrongnumber.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.coroutineScope

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.billing.db.LocalBillingDb
import app.account.AccountService
import app.account.AccountView
import app.account.MyAccountPresenter
import app.ui.base.MenuCallback
import app.util.visible
import com.ralvedex.wrongnumber.customview.CustomProgressBar
import com.ralvedex.wrongnumber.dialog.InfoDialog
import app.pref.AppPrefs

// The account presenter, as this screen names it.
typealias GoogleAccountService = MyAccountPresenter

class MyAccountActivity : AppCompatActivity(), AccountView, MenuCallback {

    /**
     * Assigned in onCreate; every later callback assumes it is already set.
     */
    lateinit var presenter: AccountService

    /**
     * Created on the first showLoading or hideLoading call and reused, so both act on the same
     * bar.
     */
    private val progressBar by lazy {
        CustomProgressBar()
    }


    override fun getContext(): Context = this

    override fun showAccountInUseError() {
        val errorTitle = getString(R.string.error_login_title)
        val errorDescription = getString(R.string.error_login_desc)
        // The request key matches the fragment result listener registered in onCreate, so a result
        // from this dialog starts sign-in again.
        val dialog = InfoDialog.newInstance(
            "request_key_error_login",
            errorTitle,
            errorDescription,
            R.drawable.ic_warning
        )
        dialog.show(supportFragmentManager, dialog.tag)
    }

    override fun hideLoading() {
        progressBar.hide()
    }


    override fun showLoading() {
        progressBar.show(this@MyAccountActivity)
    }

    override fun setProVersion(enabled: Boolean) {
        val badgeProVersion: TextView = findViewById(R.id.badgeFullVersionAccount)
        badgeProVersion.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Both username fields are refilled from AppPrefs on each call, so leaving edit mode drops
     * unsaved typing. One field and one button are visible at a time: true shows the input and
     * Save, false shows the disabled field and Edit.
     */
    fun setEditMode(editMode: Boolean) {
        val username = AppPrefs.username.get()

        val etUsername = findViewById<TextInputEditText>(R.id.inputUsername)
        etUsername?.setText(username)
        val displayUsername = findViewById<TextInputEditText>(R.id.inputNameDisabled)
        displayUsername?.setText(username)

        findViewById<TextInputLayout>(R.id.inputLayoutNameDisabled).visible(!editMode)
        findViewById<TextInputLayout>(R.id.inputLayoutUsername).visible(editMode)

        findViewById<ImageButton>(R.id.btnEdit).visible(!editMode)
        findViewById<Button>(R.id.btnSave).visible(editMode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 99: result of the Google sign-in flow
        if (requestCode == 99) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            presenter.handleSignInResult(task)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)

        val db = LocalBillingDb.getInstance(application).userDao()
        presenter = GoogleAccountService(
            this,
            db,
            lifecycleScope = lifecycle.coroutineScope
        )
        presenter.init(this)

        findViewById<ImageButton>(R.id.btnEdit)?.setOnClickListener { setEditMode(true) }
        findViewById<Button>(R.id.btnSave)?.setOnClickListener {
            // A missing field or null text becomes an empty string, and blank input such as three
            // spaces leaves the stored username unchanged, while edit mode is still closed.
            val username = findViewById<TextInputEditText>(R.id.inputUsername)?.text?.toString().orEmpty()
            if (username.isNotBlank()) {
                AppPrefs.username.set(username)
            }
            setEditMode(false)
        }
        findViewById<MaterialButton>(R.id.btnSignInGoogle)?.setOnClickListener {
            presenter.signIn()
        }

        findViewById<TextView>(R.id.btnLogout)?.setOnClickListener {
            presenter.signOut()
            // Redraws the panels from the stored email right after sign-out, without waiting for a
            // presenter callback.
            onLoginSuccess()
        }

        onMenuAction(this, getString(R.string.my_account), false)

        supportFragmentManager.setFragmentResultListener(
            "request_key_error_login",
            this
        ) { _, _ ->
            presenter.signIn()
        }

    }

    override fun onStart() {
        super.onStart()
        // The redraw reads whatever email AppPrefs holds at this moment; the presenter can redraw
        // again later through onLoginSuccess.
        presenter.start()
        onLoginSuccess()
    }

    override fun showError(errorMessage: String) {
        Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.containerLayout),
            "Login failed. Please try again later",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * An empty stored email shows containerGuest and hides containerLoggedIn, and any non-blank
     * email does the reverse; edit mode is also switched off.
     */
    override fun onLoginSuccess() {
        val email = AppPrefs.userEmail.get()

        setEditMode(false)
        val etEmail = findViewById<TextView>(R.id.tvEmail)
        etEmail?.text = email
        findViewById<LinearLayout>(R.id.containerGuest)?.visible(email.isBlank())
        findViewById<LinearLayout>(R.id.containerLoggedIn)?.visible(!email.isBlank())
    }

}
