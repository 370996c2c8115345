/*
 * Display callbacks a chat list presenter uses to drive the screen.
 */
package app.chatlist

interface ChatListView {

    fun showContent()

    fun showLoading()

    fun showChats(chatList: List<ChatPreview>)

}
