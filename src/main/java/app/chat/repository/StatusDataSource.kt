/*
 * Wraps the status DAO from the chat database for reading a user's statuses, clearing them all,
 * and seeding a fixed set of first statuses on one-day steps ending near today. The seeding path
 * turns each pair in the first-status list into a Status with an id built from its list index,
 * then inserts the whole list in one call. The update map is separate static text, keyed by update
 * name and built on first use.
 */
package app.chat.repository

import app.chat.model.Status
import com.ralvedex.lib_chat.ChatDatabase
import java.util.Calendar

class StatusDataSource {

    /**
     * Taken once, when this object is constructed, and shared by every method below.
     */
    val statusDao = ChatDatabase.getInstance().statusDao()

    suspend fun getStatuses(userId: Int) = statusDao.getStatuses(userId)

    suspend fun clear() = statusDao.deleteAll()

    suspend fun saveFirstStatus() {
        // The item at index 0 gets this id below, so finding it means the seed ran before and a
        // second call inserts nothing.
        val isAdded = statusDao.isExists("first-status-0")
        if (isAdded) return
        // Starts seven days back; each of the six entries first adds a day, so the base dates step
        // from six days ago up to yesterday.
        val calendar = Calendar.getInstance().apply { add(Calendar.DATE, -7) }
        val statusList = firstStatusList.mapIndexed { index, s ->
            // one status per day, at a random time of that day
            calendar.apply {
                // The same calendar is mutated for every entry, so the random hours and minutes
                // add up from one status to the next.
                add(Calendar.DATE, 1)
                // Yields 0 to 5 hours; the minute step below yields 0 to 54.
                add(Calendar.HOUR, (Math.random() * 6).toInt())
                add(Calendar.MINUTE, (Math.random() * 55).toInt())
            }
            // Type 0 puts the string in text with a one-item image list holding an empty string;
            // type 1 puts it in that list and leaves text empty.
            Status(
                id = "first-status-$index",
                date = calendar.time.time,
                type = s.first,
                text = if (s.first == 0) s.second else "",
                images = listOf(if (s.first == 1) s.second else "")
            )
        }
        statusDao.insertList(statusList)
    }

    /**
     * Maps an update key to the status text shown for it; built on first access.
     */
    val statusMap by lazy {
        hashMapOf(
            "update-curiga" to "Why does it feel so weird...",
            "update-bingung" to "I’m confused...",
            "update-berhasil" to "Yayyy, the surprise was a success! :D",
            "update-gagal" to "Nooo... the surprise was a fail :(",
            "update-ngaku" to "Liar alert, boo...",
            "update-pamit" to "Found a cute kid :D",
            "update-foto-1" to "He said the pics from yesterday are pretty ^^",
            "update-terbayang" to "It made me remember that story... sad :(",
            "update-foto-2" to "Taking pictures at the cafeee :D",
            "update-badminton" to "Does he really understand???",
            "update-plin-plan" to "Turns out he’s flaky... Ughhh...",
            "update-males" to "This conversation is so dead…",
            "update-ga-nyambung" to "Well... we don’t connect at all...",
            "update-your-name" to "Whoa... what if it’s real.... :o",
            "update-lari-pagi" to "Morning jog! Finally another 5k! #keepitup",
            "update-bohong-lari" to "So cuteee ^^ So easy to trick :p",
            "update-kena-karma" to "How did karma get me :(",
            "update-hari-aneh" to "What a strange day...",
            "update-kembali-kesana" to "I can’t believe it... Tomorrow I’ll be back there :(",
            "update-kita-sehati" to "Hehe... We’re such a good match ^^",
            "update-dipermainkan" to "I feel like I’ve been played...",
            "update-kapan-ya" to "Hmm… When was the last time I was here?",
            "update-hari-mengerikan" to "What a scary day… I’m so afraid >.<",
            "update-punya-pacar" to "WAIT WHAT? He has a GIRLFRIEND? :(",
            "update-semoga-bahagia" to "Thank you... for being there for me… All I can say is, I hope for the best for you and her... :(",
            "update-inya-kontak" to "Why are you sticking your nose in somebody else’s business? Do you have nothing to do?",
            "update-sama-aja" to "He’s just the same as everyone else, sad :( I had high hopes…",
            "update-plis-percaya" to "Pleaseee believe me... :(",
            "update-dibalas" to "He replieeed!",
            "update-happy-ending" to "It’s just like the movies ^^ Finally everything is done, I’m very happy to be with you :)"
        )
    }
    /**
     * Each pair is a type code and its content; list position sets both the id suffix and the day
     * order.
     */
    private val firstStatusList by lazy {
        listOf(
            0 to "Guys are basically liars, so whatever...",
            0 to "Just finished watching Kimi no Nawa, so sad :(",
            1 to "gs://chat-assets.example/album-0/0E4U52Gdd.jpg",
            0 to "Took pictures at my internship workplace :D\n",
            1 to "gs://chat-assets.example/album-0/0G7U52Gdd.jpg",
            0 to "Got here first, there's nobody here yet :)"
        )
    }

}
