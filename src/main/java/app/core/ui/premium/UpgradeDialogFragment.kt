/*
 * Shows the pro benefits as an Epoxy list in an untitled dialog with a transparent window.
 * onCreate reads the request key before any view exists. onCreateView builds one row per benefit
 * pair and wires the two buttons: upgrade posts result_ack under that key and dismisses, and close
 * only dismisses.
 */
package app.core.ui.premium

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.item.IapBenefitModel
import app.model.image.ImageOptions
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R

/**
 * Lists what the pro version gives; the upgrade button posts result_ack = true under the
 * REQUEST_KEY argument, and the host then starts the purchase.
 */
class UpgradeDialogFragment : DialogFragment() {

    private var requestKey = ""

    /**
     * Pairs of title and description string ids. A pair's list index becomes its Epoxy model id,
     * so reordering changes ids.
     */
    private val benefits = listOf(
        R.string.iap_benefit_answers_title to R.string.iap_benefit_answers_desc,
        R.string.iap_benefit_endings_title to R.string.iap_benefit_endings_desc,
        R.string.iap_benefit_support_title to R.string.iap_benefit_support_desc
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the layout's own background visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // Without a REQUEST_KEY argument, results are posted under an empty key.
        requestKey = arguments?.getString("REQUEST_KEY").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_upgrade, container, false)
        val recyclerView = view.findViewById<EpoxyRecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The controller builds three rows, with ids 0, 1 and 2, from the benefits list.
        recyclerView.withModels {
            benefits.forEachIndexed { index, (title, desc) ->
                IapBenefitModel().apply {
                    id(index)
                    title(getString(title))
                    desc(getString(desc))
                    profileImage(ImageOptions(placeholder = R.drawable.ic_iap))
                }.addTo(this)
            }
        }

        // Dismissing here posts no result, so the listener hears nothing.
        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        view.findViewById<Button>(R.id.btnUpgrade).setOnClickListener {
            // This button is the only path that posts a result under requestKey.
            setFragmentResult(requestKey, bundleOf("result_ack" to true))
            dismiss()
        }
        return view
    }
}
