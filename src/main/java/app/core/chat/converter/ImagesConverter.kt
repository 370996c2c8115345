package app.core.chat.converter

import app.chat.converter.Converters

/**
 * The status table's converter: a status's images are stored as the JSON string Converters makes.
 */
class ImagesConverter : Converters() {
    /**
     * Null is passed on to toJson as it is.
     */
    fun fromImages(images: List<String>?) = toJson(images)
}
