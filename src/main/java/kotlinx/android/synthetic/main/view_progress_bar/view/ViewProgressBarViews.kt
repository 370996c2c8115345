/*
 * Finds the progress overlay's parts by id under a given view, searching again on each access.
 */
package kotlinx.android.synthetic.main.view_progress_bar.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvedex.wrongnumber.R

/**
 * The !! turns a missing id into a NullPointerException at the read.
 */
val View.containerProgressBar: View get() = findViewById<View>(R.id.containerProgressBar)!!
val View.cvProgressBarSquare: CardView get() = findViewById<CardView>(R.id.cvProgressBarSquare)!!
val View.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val View.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
