/*
 * Shows a dialog listing the checkpoint labels passed under KEY_CHECK_POINTS, with the list models
 * built by SavePointsBuilder. Confirming posts "key_selected_point" with selectedPoint under the
 * key passed as "REQUEST_KEY" and then dismisses. Closing dismisses without posting a result. The
 * arguments must be set before the fragment is created, because onCreate fills the lateinit fields
 * from them.
 */
package app.chatdetail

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
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R

class RestartDialogFragment : DialogFragment() {
    var recyclerView: EpoxyRecyclerView? = null
    private lateinit var requestKey: String
    lateinit var checkPoints: Array<String>
    /**
     * -1 means nothing has been chosen; confirming without a selection posts -1.
     */
    var selectedPoint = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        // If there are no arguments, requestKey and checkPoints stay uninitialized and reading
        // them throws.
        arguments?.let {
            requestKey = it.getString("REQUEST_KEY", "")
            checkPoints = it.getStringArray(KEY_CHECK_POINTS) ?: arrayOf()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_restart, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        val closeBtn = view.findViewById<ImageButton>(R.id.btnClose)
        val confirmBtn = view.findViewById<Button>(R.id.btnRestart)

        closeBtn.setOnClickListener {
            dismiss()
        }

        confirmBtn.setOnClickListener {
            setFragmentResult(
                requestKey,
                bundleOf("key_selected_point" to selectedPoint)
            )
            dismiss()
        }
        // Passes this fragment to SavePointsBuilder, which supplies the list's models.
        recyclerView?.withModels(SavePointsBuilder(this))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val KEY_CHECK_POINTS = "key_check_points"
    }

}
