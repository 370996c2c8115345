package app.ui.share

/**
 * Hooks run around some operation, with onStart before it and onFinish after it.
 */
interface ViewCallback {
    fun onStart()
    fun onFinish()
}
