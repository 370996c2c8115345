package app.achievements.store

/**
 * Marker interface; AlbumRepository casts it to AlbumDao to reach any methods.
 */
interface AlbumDataSource
