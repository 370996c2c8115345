package app.image.options

/** Another name of the one ImageOptions. */
typealias ImageOptions = app.model.image.ImageOptions
