/*
 * Lets app.chat code call AchievementDataSource by the name AnswerRepository.
 */
package app.chat

typealias AnswerRepository = AchievementDataSource
