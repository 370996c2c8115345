/*
 * Supplies resource lookups, view helpers, text spans and image loading as extensions. Lookups
 * without a receiver Context go through the application context. Those with a Context receiver use
 * it. The visibility helpers all end in the visible property. imageOptions builds an ImageOptions
 * that loadImage turns into a single Glide request carrying its transformations, placeholder,
 * cross-fade and the options' callbacks. ViewUtils forwards to the same extensions.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.model.image.ImageOptions
import app.utils.NoUnderlineClickableSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.storage.FirebaseStorage
import com.ralvedex.wrongnumber.App

// The one definition of the app's view helpers; the other packages' names forward here.

/** The application context, for lookups made where no view or activity is at hand. */
private val appContext: Context get() = App.INSTANCE

/** dp to whole pixels at the screen density, e.g. 8.dp is 16 at density 2. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Function form of the dp property: 8.dp() gives the same pixels as 8.dp.
 */
fun Int.dp(): Int = dp

fun dpToPx(dp: Int): Int = dp.dp

/**
 * Resolves through the application context rather than an activity's.
 */
fun Int.string(): String = appContext.getString(this)

fun Int.localized(): String = string()

/**
 * The spread operator passes each argument to the format separately instead of as one array, so
 * "%1$s" takes args[0].
 */
fun Int.formatBy(vararg args: Any?): String = appContext.getString(this, *args)

fun getString(id: Int, vararg args: Any?): String = appContext.getString(id, *args)

fun getColorCompat(id: Int): Int = ContextCompat.getColor(appContext, id)

fun Context.colorOf(id: Int): Int = ContextCompat.getColor(this, id)

fun getDrawableCompat(id: Int): Drawable? = ContextCompat.getDrawable(appContext, id)

fun Int.drawable(): Drawable? = getDrawableCompat(this)

fun Context.drawableOf(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/** A drawable by its resource name, e.g. "img_sticker_1"; null when there is none. */
fun Context.getDrawableByName(name: String): Drawable? =
    resources.getIdentifier(name, "drawable", packageName).takeIf { it != 0 }?.let { drawableOf(it) }

/** Visible when true, gone otherwise (androidx core-ktx's isVisible). */
var View.visible: Boolean
    get() = isVisible
    set(value) { isVisible = value }

/**
 * Shows the view when isVisible is true and sets it to GONE when false, through the visible
 * property.
 */
fun View.visible(isVisible: Boolean) { visible = isVisible }

fun View.visibleIf(condition: Boolean) { visible = condition }

/**
 * Behaves exactly like visibleIf: shown when the condition is true, GONE when false.
 */
fun View.goneUnless(condition: Boolean) { visible = condition }

/**
 * Only the non-null arguments change the params; null leaves that value as it was. Nothing happens
 * when the view has no layout params yet.
 */
fun View.updateLayout(height: Int? = null, width: Int? = null, topMargin: Int? = null) {
    // Assigning the params back makes the view request a new layout with the changed values.
    layoutParams = layoutParams?.also { params ->
        height?.let { params.height = it }
        width?.let { params.width = it }
        // The top margin is set only when the params support margins; for other params it is
        // ignored.
        topMargin?.let { (params as? ViewGroup.MarginLayoutParams)?.topMargin = it }
    }
}

fun View.clipToOutline() { clipToOutline = true }

fun View.roundCorner8() {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline is rebuilt from the view's current size each time it is asked for, so
            // resizing keeps 8dp corners; at density 2 the radius is 16px.
            outline.setRoundRect(0, 0, view.width, view.height, 8.dp.toFloat())
        }
    }
    // Without clipping, the outline would shape only the shadow; with it, the content is cut to
    // the rounded corners too.
    clipToOutline = true
}

/** The theme's selectable item background, which shows the pressed state. */
fun View.applyItemBackground() {
    val value = TypedValue()
    // With resolveRefs true the attribute is followed through to a drawable resource, whose id
    // then becomes the background.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    setBackgroundResource(value.resourceId)
}

/** Makes subPartial (its first occurrence) a link in the given colour, with no underline. */
fun CharSequence.withClickableSpan(subPartial: String, color: Int, clickableSpan: (View) -> Unit): SpannableString {
    val spannable = SpannableString(this)
    // Only the first occurrence is styled; when subPartial is absent (index -1) the text comes
    // back with no spans.
    val start = indexOf(subPartial)
    if (start >= 0) {
        // In "Read the terms", "terms" starts at 9, so end is 14 and both spans cover indices 9 to
        // 13.
        val end = start + subPartial.length
        spannable.setSpan(NoUnderlineClickableSpan(clickableSpan, false, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both spans.
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

/**
 * reified T lets T::class.java name the class at the call site:
 * context.launchActivity<HomeActivity>() starts it with an explicit intent and no extras.
 */
inline fun <reified T : Activity> Context.launchActivity() {
    startActivity(Intent(this, T::class.java))
}

/**
 * Starts from an ImageOptions with every default and lets the block set fields, e.g. imageOptions
 * { url = link; shape = "circle" }.
 */
fun imageOptions(block: ImageOptions.() -> Unit): ImageOptions = ImageOptions().apply(block)

/**
 * Loads options.source (or the placeholder when there is no source) through Glide. A gs://
 * address goes through Firebase Storage, which MyAppGlideModule registers with Glide.
 */
fun ImageView.loadImage(context: Context, options: ImageOptions) {
    // With no source, the placeholder id itself becomes the model, so Glide loads that drawable.
    val source = options.source ?: options.placeholder
    val model = if (source is String && source.startsWith("gs://")) {
        FirebaseStorage.getInstance().getReferenceFromUrl(source)
    } else source
    // Scaling and shape transformations go into one list so they apply together in order: the
    // scaling first, then the crop for the shape.
    val transformations = mutableListOf<Transformation<android.graphics.Bitmap>>()
    // FIT_XY, MATRIX and the other scale types add no transformation.
    when (options.scaleType) {
        ImageView.ScaleType.CENTER_CROP -> transformations.add(CenterCrop())
        ImageView.ScaleType.FIT_CENTER -> transformations.add(FitCenter())
        ImageView.ScaleType.CENTER_INSIDE -> transformations.add(CenterInside())
        else -> Unit
    }
    // A null or unknown shape adds nothing. cornerRadius is used as pixels, and maxOf turns a
    // radius of 0 into 1.
    when (options.shape) {
        "circle" -> transformations.add(CircleCrop())
        "rounded_corner" -> transformations.add(RoundedCorners(maxOf(options.cornerRadius, 1)))
    }
    // The view's own scale type follows the options so it places the result the same way; null
    // leaves the view's setting alone.
    options.scaleType?.let { scaleType = it }
    var request = Glide.with(context).load(model)
    options.placeholder?.let { request = request.placeholder(it) }
    // All collected transformations go in one transform call, which applies them in list order.
    if (transformations.isNotEmpty()) request = request.transform(*transformations.toTypedArray())
    if (options.fade) request = request.transition(DrawableTransitionOptions.withCrossFade())
    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            options.onError?.invoke()
            // Returning false leaves the failure to Glide's usual handling after onError runs.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            options.onSuccess?.invoke(resource)
            // false lets Glide still set the loaded drawable on the view, after onSuccess has seen
            // it.
            return false
        }
    }).into(this)
}

// Another name of the same builder.
fun buildImageOptions(block: ImageOptions.() -> Unit): ImageOptions = imageOptions(block)

/** For callers that reach the helpers through an object. */
object ViewUtils {
    fun dp(value: Int): Int = value.dp
    fun setVisible(view: View, isVisible: Boolean) = view.visible(isVisible)
}
