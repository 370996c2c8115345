/*
 * Finds the list and empty-state views under any given view, searching it and its descendants;
 * each is null when the id is absent.
 */
package kotlinx.android.synthetic.main.fragment_recyclerview.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R

val View.recyclerView: EpoxyRecyclerView? get() = findViewById(R.id.recyclerView)
/**
 * The empty container is typed ViewGroup, so callers can add or remove its children.
 */
val View.containerEmpty: ViewGroup? get() = findViewById(R.id.containerEmpty)
val View.ivEmptyList: ImageView? get() = findViewById(R.id.ivEmptyList)
val View.ivEmptyBackground: View? get() = findViewById(R.id.ivEmptyBackground)
val View.tvEmptyList: TextView? get() = findViewById(R.id.tvEmptyList)
