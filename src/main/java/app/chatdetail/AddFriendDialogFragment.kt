/*
 * Shows a dialog with a transparent background and no title, describing a friend taken from the
 * "key_friend" argument: display name, number and circular profile image. Confirming posts
 * "key_friend_added" = true under the key passed as "REQUEST_KEY" and then dismisses. Closing
 * dismisses without posting a result. Both arguments are read in onCreate, which runs before
 * onCreateView, so the fields are filled before the views are bound.
 */
package app.chatdetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.chat.model.Friend
import app.chat.repository.ContactRepositoryImpl
import app.image.options.ImageOptions
import app.util.loadImage
import com.ralvedex.wrongnumber.R

class AddFriendDialogFragment : DialogFragment() {

    private var requestKey = ""
    private var friend = Friend()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestKey = arguments?.getString("REQUEST_KEY").orEmpty()
        // A missing argument, or one that is not a Friend, falls back to a default Friend(), so
        // binding needs no null checks.
        friend = arguments?.getSerializable("key_friend") as? Friend ?: Friend()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_add_friend, container, false)
        val closeBtn = view.findViewById<ImageButton>(R.id.btnClose)
        val nameTv = view.findViewById<TextView>(R.id.tvName)
        val numberTv = view.findViewById<TextView>(R.id.tvNumber)
        val profileIv = view.findViewById<ImageView>(R.id.ivProfile)
        val confirmBtn = view.findViewById<Button>(R.id.btnAddFriend)

        // The name is looked up through ContactRepositoryImpl by the friend's id, not read from
        // the Friend itself.
        nameTv.text = ContactRepositoryImpl.getDisplayName(friend.id, true)
        numberTv.text = friend.number
        profileIv.loadImage(
            requireContext(),
            ImageOptions(path = friend.profileImage, cornerType = "circle")
        )

        closeBtn.setOnClickListener {
            dismiss()
        }

        confirmBtn.setOnClickListener {
            // The result is set before dismiss, so a listener registered under requestKey receives
            // it as the dialog closes.
            setFragmentResult(
                requestKey,
                bundleOf("key_friend_added" to true)
            )
            dismiss()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
