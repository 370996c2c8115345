package app.utils

import app.chat.AnswerRepository
import app.chat.repository.AlbumRepository
import com.ralvedex.lib_chat.ChatDatabase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Resets albums, achievements and the chat database in parallel, then waits for all three
suspend fun doLogout() = coroutineScope {
    val albumResult = async { AlbumRepository().resetAlbums() }
    val achievementResult = async { AnswerRepository().resetAchievement() }
    val databaseResult = async {
        val database = ChatDatabase.getDatabase()
        database.chatDao()
        database.roomDao().clearDatabase()
    }
    // await rethrows the first failure, and coroutineScope then cancels the resets still running.
    albumResult.await()
    achievementResult.await()
    databaseResult.await()
}
