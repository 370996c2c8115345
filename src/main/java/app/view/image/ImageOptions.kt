package app.view.image

/** Another name of the one ImageOptions. */
typealias ImageOptions = app.model.image.ImageOptions
