/*
 * Shows one album's detail screen and can build a shareable image of it. onCreate reads the album
 * from the intent, sets the toolbar title and adds AlbumDetailFragment to the frame.
 * createShareImage calls getAlbumBitmaps to download up to three previews from Firebase Storage.
 * It draws them into an off-screen AlbumShareView, renders that view to a bitmap, and caches the
 * bitmap with the share text in shareContent. getShareImage returns that cache, so it gives null
 * until createShareImage has finished once.
 */
package com.ralvedex.wrongnumber.albumdetail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.google.firebase.storage.FirebaseStorage
import app.chat.model.Album
import com.ralvedex.wrongnumber.R
import app.account.AccountService
import app.account.AccountService.ViewUtils.dp
import app.account.AccountService.ViewUtils.isVisible
import app.ads.AdsBaseActivity
import app.ui.base.MenuCallback
import app.ui.share.AlbumShareView
import com.ralvedex.wrongnumber.customview.CustomProgressBar
import app.album.detail.AlbumDetailFragment
import app.album.detail.ShareListener
import app.share.ShareFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class AlbumDetailActivity : AdsBaseActivity(), ShareListener, MenuCallback, ShareFunctions {

    private lateinit var album: Album
    /**
     * Holds the last result of createShareImage and stays null until one has completed.
     */
    private var shareContent: Pair<Bitmap, String>? = null

    override fun getContext(): Context = this
    override val hostFragmentManager: FragmentManager = supportFragmentManager
    override val coroutineScope: CoroutineScope = lifecycleScope
    override val progressBar: CustomProgressBar by lazy { CustomProgressBar() }

    override fun onMenuAction(
        activity: AppCompatActivity,
        title: String,
        showBack: Boolean
    ) {
        AccountService.ViewUtils.setUpToolbar(this, activity, title, showBack)
    }

    override fun onShare() {
        AccountService.ViewUtils.share(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_framelayout_with_toolbar)
        // A missing extra, or one that is not an Album, falls back to an empty Album, so the
        // screen still opens.
        album = intent.getSerializableExtra("extra_album") as? Album ?: Album()
        onMenuAction(this, album.title, false)
        val albumDetailFragment = AlbumDetailFragment.newInstance("", album)
        supportFragmentManager.commit {
            add(R.id.frameLayout, albumDetailFragment, albumDetailFragment.tag)
        }
        AccountService.ViewUtils.bindLifecycle(this, this) { lifecycle }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean =
        AccountService.ViewUtils.handleMenuItemClick(this, item)

    override fun onPause() {
        super.onPause()
        // Hides any showing progress bar when the screen leaves the foreground.
        progressBar.dismiss()
    }

    /**
     * Builds the share card on the main thread, since the view is created, measured and drawn
     * there; the result is cached in shareContent for getShareImage.
     */
    override suspend fun createShareImage(): Pair<Bitmap, String> = withContext(Dispatchers.Main) {
        val title = album.title
        val imageBitmaps = getAlbumBitmaps()
        val imageSize = album.images.size
        val view = AlbumShareView(getContext())
        // The title shown on the card is capitalised, while the share text uses the raw title.
        view.findViewById<TextView>(R.id.tvTitle)?.text = title.replaceFirstChar { it.titlecase() }
        // getOrNull gives null when fewer bitmaps were downloaded, so setImageBitmap(null) leaves
        // that preview empty instead of throwing.
        listOf<Pair<ImageView?, Bitmap?>>(
            view.findViewById<ImageView>(R.id.ivPreview1) to imageBitmaps.getOrNull(0),
            view.findViewById<ImageView>(R.id.ivPreview2) to imageBitmaps.getOrNull(1),
            view.findViewById<ImageView>(R.id.ivPreview3) to imageBitmaps.getOrNull(2)
        ).forEach { (imageView, bitmap) ->
            imageView?.apply {
                val shape = GradientDrawable()
                shape.setStroke(1.dp, Color.parseColor("#DEDEDE"))
                shape.cornerRadius = 40f
                background = shape
                setImageBitmap(bitmap)
            }
        }
        view.findViewById<TextView>(R.id.tvMore)?.apply {
            // For example 5 images shows "+2". With 3 or fewer the view is hidden, though its text
            // is still set, such as "+0".
            isVisible = imageSize > 3
            text = "+${imageSize - 3}"
        }
        // Zero specs mean UNSPECIFIED, so the view picks its own size. The view is then laid out
        // at exactly that size, because it is never attached to a window.
        view.measure(0, 0)
        val width = view.measuredWidth
        val height = view.measuredHeight
        // ARGB_8888 uses four bytes per pixel, so memory grows with the measured card size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, width, height)
        view.draw(canvas)
        // also stores the pair before returning, so getShareImage sees the same result.
        return@withContext Pair(
            bitmap,
            getString(R.string.share_album_text, title)
        ).also { shareContent = it }
    }

    /**
     * Downloads the previews one after another, each await suspending until its bytes arrive, and
     * any failed download throws out of this call. Empty URLs are dropped first, so indexes can
     * shift. If only the second URL is empty, the third image's bitmap lands at index 1.
     */
    suspend fun getAlbumBitmaps(): List<Bitmap> {
        val storage = FirebaseStorage.getInstance()
        // Each pair holds an image URL and the maximum number of bytes to download for it
        return listOf(
            album.images.getOrNull(0).orEmpty() to 1080000L,
            album.images.getOrNull(1).orEmpty() to 270000L,
            album.images.getOrNull(2).orEmpty() to 270000L
        ).filter { it.first.isNotEmpty() }.map {
            // getBytes fails when the stored file is larger than the given limit, so the first
            // image may be up to 1080000 bytes and the other two up to 270000.
            val byteArray = storage.getReferenceFromUrl(it.first)
                .getBytes(it.second).await()
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        }
    }

    /**
     * Returns the cached pair without building it, so it gives null until createShareImage has
     * completed.
     */
    override fun getShareImage(): Pair<Bitmap, String>? = shareContent

    companion object
}
