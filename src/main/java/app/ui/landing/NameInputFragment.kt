/*
 * A bottom sheet that asks for a user name and returns it through the fragment result API. It uses
 * the request key passed in its arguments. A text watcher updates the field's error as the user
 * types. The play button applies the same blank check, then sends the name under result_name, the
 * key ProfileNameResultListener reads, and dismisses the sheet.
 */
package app.ui.landing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvedex.wrongnumber.R

class NameInputFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var requestKey: String

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without a REQUEST_KEY argument the key falls back to empty. A listener must then use
        // that same empty key to receive the name.
        requestKey = arguments?.getString("REQUEST_KEY", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? =
        inflater.inflate(R.layout.fragment_name_input, container, false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val inputUserName = getView()?.findViewById<TextInputEditText>(R.id.inputUsername)
        inputUserName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Blank covers null, empty and whitespace-only text. Assigning an empty error
                // string hides the message.
                getView()?.findViewById<TextInputLayout>(R.id.inputLayoutUsername)
                    ?.error = if (editable.isNullOrBlank()) getString(R.string.error_name) else ""

            }

        })

        getView()?.findViewById<Button>(R.id.btnPlay)?.setOnClickListener {
            val name = getView()?.findViewById<TextInputEditText>(R.id.inputUsername)?.text?.toString()
            // The check runs again on click because the watcher fires only after an edit, so an
            // untouched field would otherwise slip through.
            if (name.isNullOrBlank())
                getView()?.findViewById<TextInputLayout>(R.id.inputLayoutUsername)
                    ?.error = getString(R.string.error_name)
            else {
                setFragmentResult(requestKey, bundleOf(
                    "result_name" to (
                                    getView()?.findViewById<TextInputEditText>(R.id.inputUsername)!!
                                        .text?.toString() ?: ""
                            )
                ))
                // The sheet closes only after the result has been posted.
                dismiss()
            }
        }
    }

}
