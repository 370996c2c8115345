package app.achievements.store

/**
 * Marker interface with no members, used only as a type for sticker storage.
 */
interface StickerDataSource
