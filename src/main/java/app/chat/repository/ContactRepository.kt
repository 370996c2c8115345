/*
 * Contract for reading contacts and switching which contact ids count as unlocked.
 */
package app.chat.repository

import app.chat.model.Friend

interface ContactRepository {

    fun resetUnlocks()

    fun getContacts(unlocked: Boolean): MutableList<Friend>

    fun setUnlocked(contactId: Int, unlocked: Boolean)

    fun getContact(contactId: Int): Friend

    fun isUnlocked(contactId: Int): Boolean
}
