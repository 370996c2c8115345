package app.image

/** Another name of the one ImageOptions. */
typealias ImageOptions = app.model.image.ImageOptions
