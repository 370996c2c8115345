/*
 * Gives app.chat.AchievementDataSource the name AnswerRepository in this package.
 */
package app.core.data

typealias AnswerRepository = app.chat.AchievementDataSource
