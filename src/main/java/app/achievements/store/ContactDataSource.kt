package app.achievements.store

/**
 * Marker interface with no members, used only as a type for contact storage.
 */
interface ContactDataSource
