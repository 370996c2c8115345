/*
 * Full-screen gallery that reads image URLs and a start index from intent extras and pages through
 * them with a classic ViewPager. Each page is an ImageWithLoadingView: its spinner goes away once
 * the image loads, and the error text also appears if loading fails. The close button and the back
 * key both leave the screen, and back adds a fade transition.
 */
package com.ralvedex.wrongnumber.imageslider

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.buildOptions
import app.common.loadImage
import app.ui.slider.BackButtonListener
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.customview.ImageWithLoadingView

class ImageSliderActivity : AppCompatActivity() {

    private var images = emptyArray<String>()
    private var startPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_slider)
        // If the extra is missing, the array stays empty and the pager shows no pages.
        images = intent?.getStringArrayExtra("extra_images") ?: emptyArray()
        startPosition = intent?.getIntExtra("extra_position", 0) ?: 0
        ImagePagerAdapter(this, images).let {
            findViewById<ViewPager>(R.id.viewPager).adapter = it
        }
        // Set after the adapter is attached; ViewPager clamps the index into the page range, so an
        // index past the end lands on the last page.
        findViewById<ViewPager>(R.id.viewPager).currentItem = startPosition
        findViewById<ImageButton>(R.id.btnClose).setOnClickListener(BackButtonListener(this))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super, which finishes the activity, so the fade replaces the default exit
        // animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    class ImagePagerAdapter(private val activity: Activity, private val images: Array<String>) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching, because a PagerAdapter must add the page to the
            // container itself.
            val view = activity.layoutInflater.inflate(R.layout.layout_image, container, false)
            val imageWithLoadingView = view.findViewById<ImageWithLoadingView>(R.id.imageWithLoadingView)
            imageWithLoadingView.imageView.apply {
                // Loading starts when the page is created; the callbacks switch the spinner and
                // error text once the load succeeds or fails.
                loadImage(context, buildOptions {
                    url = images[position]
                    setScaleType(ImageView.ScaleType.FIT_CENTER)
                    onSuccess = {
                        imageWithLoadingView.setLoading(false)
                    }
                    onFailure = {
                        imageWithLoadingView.setLoading(false)
                        imageWithLoadingView.setError(true)
                    }
                })
            }
            container.addView(view)
            // The inflated view itself serves as the page key, so isViewFromObject and destroyItem
            // receive this same object.
            return view
        }

        override fun getCount() = images.size

        /**
         * The key is the page's root view, expected to be a LinearLayout; a page matches only if
         * it equals that key.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object` as LinearLayout

        /**
         * Removes the page the pager no longer keeps, undoing the addView in instantiateItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as LinearLayout)
    }
}
