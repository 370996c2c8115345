package com.ralvedex.wrongnumber.image.loader

/** Another name of the one ImageOptions. */
typealias ImageOptions = app.model.image.ImageOptions
