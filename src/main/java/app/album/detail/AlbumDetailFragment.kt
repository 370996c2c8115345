/*
 * Bottom sheet showing an album's title, its images in an Epoxy list and a share button. The album
 * and a result key come from arguments built by newInstance and read in onCreate. If the host
 * activity implements ShareListener, share goes to it and the header and indicator are hidden.
 * Otherwise share sends a fragment result under the key and closes the sheet. selectImage opens
 * the full-screen slider, either directly or through the host's ads manager.
 */
package app.album.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ads.AdsBaseActivity
import app.chat.model.Album
import app.util.ViewUtils
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvedex.wrongnumber.R
import com.ralvedex.wrongnumber.imageslider.ImageSliderActivity

class AlbumDetailFragment : BottomSheetDialogFragment() {
    /**
     * Null when the host activity does not implement ShareListener; that null switches the sheet
     * to standalone mode, with header and fragment-result sharing.
     */
    private var listener: ShareListener? = null
    private lateinit var requestKey: String
    internal lateinit var album: Album

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = activity as? ShareListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both lateinit fields are set only when arguments exist, so a fragment created without
        // newInstance leaves them uninitialized and any later access throws.
        arguments?.let { args ->
            requestKey = args.getString("REQUEST_KEY", "")
            // A missing or non-Album value falls back to an empty Album() instead of failing.
            album = args.getSerializable("key_album") as? Album ?: Album()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_album_detail, container, false)
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            view.layoutParams?.apply {
                // Caps the sheet at ViewUtils.dp(100) pixels below the screen height; for example,
                // 2000 pixels minus 300 gives 1700.
                height = displayMetrics.heightPixels - ViewUtils.dp(100)
            }
        }

        // Posted so it runs after layout, when measuredHeight holds the real size; the peek height
        // then equals the content height, or ViewUtils.dp(500) if the view is gone.
        view?.post {
            (((view?.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)
                ?.behavior as? BottomSheetBehavior<*>)?.apply {
                    peekHeight = view?.measuredHeight ?: ViewUtils.dp(500)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.sheetIndicator)?.let {
            ViewUtils.setVisible(it, listener == null)
        }

        requireView().findViewById<TextView>(R.id.tvHeader)?.let {
            ViewUtils.setVisible(it, listener == null)
            it.text = album.title
        }

        // ImageItemsBuilder reads album from this fragment, so album must already be set here.
        requireView().findViewById<EpoxyRecyclerView>(R.id.recyclerView)
            .withModels(ImageItemsBuilder(this))

        requireView().findViewById<Button>(R.id.btnShare).setOnClickListener {
            // onShare returns Unit, so the run block executes only when listener is null.
            listener?.onShare() ?: run {
                setFragmentResult(requestKey, bundleOf("key_action" to "share"))
                dismiss()
            }
        }
    }

    fun openSlider(position: Int) {
        val intent = Intent(requireContext(), ImageSliderActivity::class.java).apply {
            putExtra("extra_images", album.images.toTypedArray())
            putExtra("extra_position", position)
        }
        startActivity(intent)

        // Called right after startActivity so the fade animations apply to that transition.
        activity?.let {
            it.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    companion object {
        const val defaultPosition = 0
        fun newInstance(requestKey: String, album: Album) =
            AlbumDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("REQUEST_KEY", requestKey)
                    putSerializable("key_album", album)
                }
            }

        @JvmStatic
        fun selectImage(fragment: AlbumDetailFragment, position: Int) {
            // Does nothing when the fragment is detached; otherwise it opens the slider directly,
            // unless the host is an AdsBaseActivity with an ads manager, which receives an
            // OpenImageAction instead.
            fragment.activity?.let {
                val adsManager = (it as? AdsBaseActivity)?.adsManager

                if (adsManager != null) {
                    adsManager.showInterstitial(OpenImageAction(fragment, position))
                } else {
                    fragment.openSlider(position)
                }
            }
        }
    }
}
