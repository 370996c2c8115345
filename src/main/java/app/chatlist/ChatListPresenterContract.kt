/*
 * Presenter operations the chat list screen calls to load chat previews.
 */
package app.chatlist

interface ChatListPresenterContract {

    fun getLastChat()

    fun start()

}
