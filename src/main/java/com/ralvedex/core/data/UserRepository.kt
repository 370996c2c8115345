package com.ralvedex.core.data

import app.chat.repository.ContactRepositoryImpl

/** The name the chat notification uses for the contact list. */
typealias UserRepository = ContactRepositoryImpl

/**
 * Forwards to getDisplayName under the notification's name.
 */
fun UserRepository.getUserName(userId: Int) = getDisplayName(userId)
