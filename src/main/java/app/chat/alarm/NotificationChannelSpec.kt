/*
 * Bundles the id, visible name and description of a notification channel; Chat holds the chat
 * channel's values.
 */
package app.chat.alarm

sealed class NotificationChannelSpec(
    val channelId: String,
    val channelName: String,
    val channelDescription: String
) {
    object Chat : NotificationChannelSpec(
        "com.ralvedex.wrongnumber-chat",
        "Chat Notification",
        "Notification for chat"
    )
}
