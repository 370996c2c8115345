/*
 * Looks up the onboarding views by id on every read; a missing id throws.
 */
package kotlinx.android.synthetic.main.activity_onboarding

import android.app.Activity
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.ralvedex.wrongnumber.R

val Activity.viewPager: ViewPager2 get() = findViewById<ViewPager2>(R.id.viewPager)!!
val Activity.btnNext: Button get() = findViewById<Button>(R.id.btnNext)!!
