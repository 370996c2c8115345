package app.core.main.item

import app.chat.item.ImageStatus_
import app.chat.item.TextStatus_
import com.airbnb.epoxy.EpoxyController

/** Adds a profile status post with photos. */
inline fun EpoxyController.imageStatus(modelInitializer: ImageStatus_.() -> Unit) {
    // Fields are set before addTo. Changing the model after it is added trips Epoxy's checks.
    ImageStatus_().apply(modelInitializer).addTo(this)
}

/** Adds a profile status post of text. */
inline fun EpoxyController.textStatus(modelInitializer: TextStatus_.() -> Unit) {
    TextStatus_().apply(modelInitializer).addTo(this)
}
