/*
 * Gives app.chat.AchievementDataSource the name AnswerRepository inside app.answer.
 */
package app.answer

typealias AnswerRepository = app.chat.AchievementDataSource
