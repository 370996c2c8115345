/*
 * Host activities implement this to take over the album sheet's share button.
 */
package app.album.detail

interface ShareListener {
    fun onShare()
}
