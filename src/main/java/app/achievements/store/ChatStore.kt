package app.achievements.store

/**
 * Marker interface with no members; implementations carry no shared contract here.
 */
interface ChatStore
