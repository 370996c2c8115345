/*
 * Failure callback for an ImageConfig load: turns off the chat image's loading indicator and shows
 * its error state.
 */
package app.chat.item

class ImageErrorCallback(val owner: ImageConfig): () -> Unit {
    override fun invoke() {
        owner.holder.chatImage.let { view ->
            view.setLoading(false); view.setError(true)
        }
    }

}
