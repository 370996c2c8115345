package app.ui

/** Another name of app.utils.Padding. */
typealias Spacing = app.utils.Padding
