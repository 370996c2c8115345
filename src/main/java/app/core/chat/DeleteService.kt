package app.core.chat

import app.chat.ChatGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Start-up cleanup of files left by earlier runs.
 */
object DeleteService {
    /**
     * Deletes the temporary images written for sharing (cache/temp); returns the failure instead
     * of throwing it, or null when the cleanup ran.
     */
    suspend fun deleteOld(): Throwable? = withContext(Dispatchers.IO) {
        // listFiles gives null when temp is missing, which counts as success. A failed delete
        // returns false and is not reported.
        runCatching { File(ChatGlobals.context.cacheDir, "temp").listFiles()?.forEach { it.delete() } }
            .exceptionOrNull()
    }
}
