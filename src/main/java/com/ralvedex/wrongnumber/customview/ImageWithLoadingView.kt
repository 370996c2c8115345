/*
 * Compound view that inflates an image, a progress bar and an error text into itself and shows or
 * hides the last two. Both flags can start from XML attributes and are then toggled by callers,
 * for example the slider hides the spinner once an image loads.
 */
package com.ralvedex.wrongnumber.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.visible
import com.ralvedex.wrongnumber.R

class ImageWithLoadingView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_image_with_loading, this, true)
        // Without attributes (a view built in code), neither setter runs here, so the layout's own
        // visibility stays in place.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.ImageWithLoadingView, 0, 0).apply {
                // Each attribute is read as a reference to a bool resource; when it is absent, the
                // default_loading or default_error resource supplies the value.
                val isLoading = this@ImageWithLoadingView.resources.getBoolean(
                        getResourceId(R.styleable.ImageWithLoadingView_loading, R.bool.default_loading)
                )
                val isError = this@ImageWithLoadingView.resources.getBoolean(
                        getResourceId(R.styleable.ImageWithLoadingView_error, R.bool.default_error)
                )
                setLoading(isLoading)
                setError(isError)
                // Recycling returns the TypedArray to the pool; it must not be read after this.
                recycle()
            }
        }
    }

    /**
     * Looked up on every access, and the non-null assertion throws if the layout has no view with
     * this id.
     */
    val imageView: ImageView get() = findViewById<ImageView>(R.id.imageView)!!

    fun setLoading(isVisible: Boolean) {
        // The safe call turns this into a no-op if the layout lacks the progress bar.
        findViewById<ProgressBar>(R.id.progressBar)?.apply {
            visible = isVisible
        }
    }

    fun setError(isVisible: Boolean) {
        findViewById<TextView>(R.id.textView)?.apply {
            visible = isVisible
        }
    }
}
