/*
 * Names app.chat.AchievementDataSource as AnswerRepository inside com.ralvedex.data.
 */
package com.ralvedex.data

typealias AnswerRepository = app.chat.AchievementDataSource
