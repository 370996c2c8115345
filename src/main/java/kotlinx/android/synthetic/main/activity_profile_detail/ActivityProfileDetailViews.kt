/*
 * Finds the profile detail views by id on every read, with no caching, so each access searches the
 * view tree again.
 */
package kotlinx.android.synthetic.main.activity_profile_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R

/**
 * Each !! throws NullPointerException when the current content view has no such id.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.ivProfilePicture: ImageView get() = findViewById<ImageView>(R.id.ivProfilePicture)!!
val Activity.tvStatus: TextView get() = findViewById<TextView>(R.id.tvStatus)!!
/**
 * Back and send are typed as plain View, so any widget kind fits those ids.
 */
val Activity.btnBack: View get() = findViewById<View>(R.id.btnBack)!!
val Activity.btnSendMessage: View get() = findViewById<View>(R.id.btnSendMessage)!!
val Activity.recyclerView: EpoxyRecyclerView get() = findViewById<EpoxyRecyclerView>(R.id.recyclerView)!!
