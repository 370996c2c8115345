package app.model.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * What to load into an ImageView and how. The source is an http(s) or gs:// address, a file path,
 * a Uri or a drawable id; the other names of the source, placeholder, shape and callbacks (as
 * constructor arguments or properties) read and write the same fields.
 */
class ImageOptions(
    source: Any? = null,
    var placeholder: Int? = null,
    url: Any? = null,
    uri: Any? = null,
    path: Any? = null,
    image: Any? = null,
    profileImage: Any? = null,
    resId: Any? = null,
    var shape: String? = null,
    transformation: String? = null,
    cornerType: String? = null,
    var cornerRadius: Int = 0,
    scaleType: ImageView.ScaleType? = null,
    var fade: Boolean = false,
    var isFullWidth: Boolean = false,
    var onSuccess: ((Drawable) -> Unit)? = null,
    var onError: (() -> Unit)? = null
) {
    /**
     * The first non-null wins in parameter order. Given both url and path, url is kept, and source
     * beats all.
     */
    var source: Any? = source ?: url ?: uri ?: path ?: image ?: profileImage ?: resId
    var url: Any? get() = source; set(value) { source = value }
    var uri: Any? get() = source; set(value) { source = value }

    /**
     * drawableRes reads and writes the placeholder.
     */
    var drawableRes: Int? get() = placeholder; set(value) { placeholder = value }

    init {
        // An explicit shape wins over transformation, then cornerType.
        shape = shape ?: transformation ?: cornerType
    }
    var transform: String? get() = shape; set(value) { shape = value }

    /**
     * Renames the JVM setter so it does not clash with the setScaleType function below.
     */
    @set:JvmName("assignScaleType")
    var scaleType: ImageView.ScaleType? = scaleType
    fun scaleType(scaleType: ImageView.ScaleType?) { this.scaleType = scaleType }
    fun setScaleType(scaleType: ImageView.ScaleType?) { this.scaleType = scaleType }

    var fadeIn: Boolean get() = fade; set(value) { fade = value }
    var onLoad: ((Drawable) -> Unit)? get() = onSuccess; set(value) { onSuccess = value }
    var onFailure: (() -> Unit)? get() = onError; set(value) { onError = value }

    /** Equal when they load the same way; the callbacks are not compared. */
    override fun equals(other: Any?) = other is ImageOptions && values() == other.values()
    override fun hashCode() = values().hashCode()
    /**
     * equals and hashCode share this list, so equal options hash alike.
     */
    private fun values() = listOf(source, placeholder, shape, cornerRadius, scaleType, fade, isFullWidth)

    /**
     * Only source, placeholder and shape are printed.
     */
    override fun toString() = "ImageOptions(source=$source, placeholder=$placeholder, shape=$shape)"
}
