package app.achievements.store

import app.chat.model.Status

/**
 * Data access for status_table; implemented by StatusDao.
 */
interface ContactDataSource {
    suspend fun isExists(id: String): Boolean

    suspend fun insert(status: Status)

    suspend fun insertList(statuses: List<Status>)

    /**
     * The statuses of one user, newest first.
     */
    suspend fun getStatuses(userId: Int): List<Status>

    suspend fun deleteAll()
}
