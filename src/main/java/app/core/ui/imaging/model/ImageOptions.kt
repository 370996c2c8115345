package app.core.ui.imaging.model

/** Another name of the one ImageOptions. */
typealias ImageOptions = app.model.image.ImageOptions
