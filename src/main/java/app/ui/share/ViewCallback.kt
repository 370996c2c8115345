package app.ui.share

/**
 * Told when the sheet that hosts the content is hidden (collapsed) or shown (expanded).
 */
interface ViewCallback {
    fun onCollapsed()
    fun onExpanded()
}
