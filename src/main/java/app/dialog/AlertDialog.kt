package app.dialog

/** The acknowledgement dialog under the name AchievementItemClickListener uses. */
typealias AlertDialog = MessageDialog
