/*
 * Callbacks the account presenter uses to drive the screen's loading, error, pro and sign-in
 * states.
 */
package app.account

interface AccountView {
    fun showLoading()
    fun hideLoading()
    fun showError(message: String)
    fun setProVersion(isPro: Boolean)
    fun onLoginSuccess()
    fun showAccountInUseError()
}
