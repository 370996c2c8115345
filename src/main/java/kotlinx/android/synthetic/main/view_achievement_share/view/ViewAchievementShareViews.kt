/*
 * Finds the share card's header, sticker and description under a given view on every read.
 */
package kotlinx.android.synthetic.main.view_achievement_share.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvedex.wrongnumber.R

/**
 * A missing id fails the read, as the types are non-null.
 */
val View.tvHeader: TextView get() = findViewById(R.id.tvHeader)
val View.ivSticker: ImageView get() = findViewById(R.id.ivSticker)
val View.tvDesc: TextView get() = findViewById(R.id.tvDesc)
