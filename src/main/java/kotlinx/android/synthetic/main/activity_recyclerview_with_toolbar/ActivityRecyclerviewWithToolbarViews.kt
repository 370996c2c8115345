/*
 * Finds the list by id on every read; a missing view fails the read.
 */
package kotlinx.android.synthetic.main.activity_recyclerview_with_toolbar

import android.app.Activity
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ralvedex.wrongnumber.R

val Activity.recyclerView: EpoxyRecyclerView get() = findViewById(R.id.recyclerView)
