/*
 * Runs one user id query on the database and discards the result; needs ChatGlobals.database set
 * first.
 */
package app.chat

suspend fun initLibChat() {
    ChatGlobals.database.userDao().getId()
}
