/*
 * Callbacks a page loader uses to show progress and load errors.
 */
package app.webview

interface PageListener {
    fun showProgress()
    fun hideProgress()
    fun showError(message: String)
}
