/*
 * Makes the listener nested in ChatListFragment available as a top-level app.chatlist name.
 */
package app.chatlist

typealias ChatUpdateListener = ChatListFragment.ChatUpdateListener
