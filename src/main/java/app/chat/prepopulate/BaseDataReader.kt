package app.chat.prepopulate

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BaseDataReader(private val context: Context) {

    // reads a 16-char key and an 8-char iv from the start of asset "a"
    suspend fun getBaseData(): Pair<String, String> = withContext(Dispatchers.IO) {
        val input = context.resources.assets.open("a")
        val keyArray = CharArray(16)
        val ivArray = CharArray(8)
        for (i in 0 until 16) keyArray[i] = input.read().toChar()
        for (i in 0 until 8) ivArray[i] = input.read().toChar()
        input.close()
        String(keyArray) to String(ivArray)
    }

}
