package app.chat.model

/**
 * The current time in milliseconds, the default for dates stamped at creation.
 */
fun dateMillis(): Long = System.currentTimeMillis()
