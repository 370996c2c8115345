package com.ralvedex.wrongnumber.epoxy

import app.chat.item.StickerChoiceItem_
import com.airbnb.epoxy.EpoxyController

/** Adds an achievement cell (app.chat.item.chatItem is the chats tab row). */
inline fun EpoxyController.chatItem(modelInitializer: StickerChoiceItem_.() -> Unit) {
    // The initializer runs before addTo, so the controller receives the configured model.
    StickerChoiceItem_().apply(modelInitializer).addTo(this)
}
