/*
 * Looks up the list and loading container in the fragment's view; null before the view exists or
 * after it is gone.
 */
package kotlinx.android.synthetic.main.fragment_recyclerview

import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R

val Fragment.recyclerView: EpoxyRecyclerView? get() = view?.findViewById(R.id.recyclerView)
val Fragment.containerLoading: View? get() = view?.findViewById(R.id.containerLoading)
