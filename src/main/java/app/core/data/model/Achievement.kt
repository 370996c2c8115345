/*
 * Gives app.chat.model.ChatBot the name Achievement in this package.
 */
package app.core.data.model

typealias Achievement = app.chat.model.ChatBot
