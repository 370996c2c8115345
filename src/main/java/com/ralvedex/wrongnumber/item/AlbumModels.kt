/*
 * Adds an AlbumModel, set up by the given builder block, to the controller.
 */
package com.ralvedex.wrongnumber.item

import app.chat.item.AlbumModel
import app.chat.item.AlbumModelBuilder
import com.airbnb.epoxy.EpoxyController

/** Adds an album row. */
inline fun EpoxyController.albumModel(modelInitializer: AlbumModelBuilder.() -> Unit) {
    AlbumModel().apply(modelInitializer).addTo(this)
}
