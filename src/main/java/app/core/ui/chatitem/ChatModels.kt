package app.core.ui.chatitem

// Other names of the chat row models in app.chat.item.
typealias ChatEndModel_ = app.chat.item.ChatEndModel
/**
 * ChatFriendImageModel_ points at the class without the trailing underscore; the other aliases
 * point at classes that keep it.
 */
typealias ChatFriendImageModel_ = app.chat.item.ChatFriendImageModel
typealias ChatImageModel_ = app.chat.item.ChatImageModel_
typealias ChatLeftMessageModel_ = app.chat.item.ChatLeftMessageModel_
typealias ChatSystemMessageModel_ = app.chat.item.ChatSystemMessageModel_
