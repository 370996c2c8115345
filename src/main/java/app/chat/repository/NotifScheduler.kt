package app.chat.repository

interface NotifScheduler {
    /**
     * Returns milliseconds until the next notification time for the key.
     */
    fun getNotifDelayMillis(key: String): Long
}
