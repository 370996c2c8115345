/*
 * A bottom sheet that offers four share targets. It reads its result key from its arguments when
 * it is created and wires each button to a ShareClickListener with a fixed index. When a button is
 * tapped, it publishes the chosen app code under that key through the fragment result API and
 * dismisses itself. Callers build it with newInstance so that the key is present in its arguments.
 */
package app.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.util.dpToPx
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvedex.wrongnumber.R

class ShareFragment : BottomSheetDialogFragment() {

    private lateinit var requestKey: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestKey is assigned only when arguments exist, which newInstance guarantees; a bundle
        // without the entry yields an empty string.
        arguments?.let {
            requestKey = it.getString(REQUEST_KEY, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share, container, false)
    }

    override fun onStart() {
        super.onStart()
               // Done in onStart because the dialog and its bottom-sheet container exist by then;
               // the sheet height is fixed at 265 dp converted to pixels.
               dialog?.findViewById<View?>(com.ralvedex.wrongnumber.R.id.design_bottom_sheet)?.run {
           layoutParams?.height = dpToPx(265)
       }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageButton>(R.id.btnFacebook)
            ?.setOnClickListener(ShareClickListener(0, this))
        view.findViewById<ImageButton>(R.id.btnInstagram)
            ?.setOnClickListener(ShareClickListener(1, this))
        view.findViewById<ImageButton>(R.id.btnTwitter)
            ?.setOnClickListener(ShareClickListener(2, this))
        view.findViewById<ImageButton>(R.id.btnOther)
            ?.setOnClickListener(ShareClickListener(3, this))
    }

    companion object {
        const val REQUEST_KEY = "REQUEST_KEY"

        fun newInstance(requestKey: String) = ShareFragment().apply {
            arguments = bundleOf(REQUEST_KEY to requestKey)
        }

        internal fun returnSelectedApp(fragment: ShareFragment, target: String) {
            // ShareResultListener reads "key_selected_app", and the result goes to whichever
            // listener is registered for requestKey on the fragment manager.
            fragment.setFragmentResult(fragment.requestKey, bundleOf("key_selected_app" to target))
            fragment.dismiss()
        }
    }

}
