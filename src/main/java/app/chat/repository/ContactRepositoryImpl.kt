/*
 * Serves three fixed contacts and keeps their unlock state as a set of ids in the preference
 * AppConstants.unlockedIds. Every read path sets each contact's name from getDisplayName, which
 * reads that set, so names follow the current unlock state.
 */
package app.chat.repository

import app.core.chat.AppConstants
import app.chat.model.Friend
import com.ralvedex.wrongnumber.R

object ContactRepositoryImpl : ContactRepository {

    private val unlockedIds = AppConstants.unlockedIds

    private val contactList = listOf(
        Friend(0, "", "Feeling sad", R.drawable.img_profile, "080000000001"),
        Friend(1, "", "", R.drawable.img_profile_inya, "080000000002"),
        Friend(2, "", "", R.drawable.img_profile_inya_2, "080000000003")
    )

    /**
     * Contact 0 is left as it is; only ids 1 and 2 are removed from the set.
     */
    override fun resetUnlocks() {
        setUnlocked(1, false)
        setUnlocked(2, false)
    }

    override fun getContacts(unlockedOnly: Boolean): MutableList<Friend> {
        val validContacts = mutableListOf<Friend>()
        contactList.forEach {
            if (unlockedOnly && !isUnlocked(it.id)) return@forEach
            // Writes into the shared Friend held by contactList, so the name stays on that object
            // for later callers.
            it.name = getDisplayName(it.id)
            validContacts.add(it)
        }
        return validContacts
    }

    override fun setUnlocked(contactId: Int, unlocked: Boolean) {
        // Works on a copy of the stored set, then stores the whole copy; adding an id already
        // present, or removing an absent one, leaves the set unchanged.
        val clone = unlockedIds.get().toMutableSet()
        if (unlocked) {
            clone.add(contactId)
        } else {
            clone.remove(contactId)
        }
        unlockedIds.set(clone)
    }

    /**
     * An unknown id falls back to the first contact, id 0.
     */
    override fun getContact(contactId: Int) = (contactList.find {
        it.id == contactId
    } ?: contactList[0]).also {
        it.name = getDisplayName(it.id)
    }

    override fun isUnlocked(contactId: Int) = unlockedIds.get().contains(contactId)

    // Unlocked contacts show their name, locked ones only their number
    fun getDisplayName(id: Int, forceUnlocked: Boolean = false) = (forceUnlocked || isUnlocked(id)).run {
        // When forceUnlocked is false, a locked id gives its number string; any id outside 0 to 2
        // gives an empty string.
        when (id) {
            0 -> if (this) "Luna" else "080000000001"
            1 -> if (this) "Inya" else "080000000002"
            2 -> if (this) "Inya" else "080000000003"
            else -> ""
        }
    }
}
