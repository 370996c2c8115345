package app.spacing

/** Another name of app.utils.Padding. */
typealias Spacing = app.utils.Padding

/** Another name of app.utils.Margin. */
typealias Insets = app.utils.Margin
