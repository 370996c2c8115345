package app.ui.slider

import com.ralvedex.wrongnumber.customview.ImageWithLoadingView

/**
 * One slider page's image view, as the load handlers reach it.
 */
class ImageSliderItem(val item: ImageWithLoadingView)
