/*
 * Shows one onboarding page chosen by a position stored in its arguments. newInstance stores that
 * position, and onViewCreated reads it back to pick a triple from pages.
 */
package app.core.main.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ralvedex.wrongnumber.R

/**
 * One onboarding page: a picture, a title and a description.
 */
class OnBoardingPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was not made through newInstance. A position
        // outside 0..2 throws from the list lookup.
        val (image, title, description) = pages[requireArguments().getInt(KEY_POSITION)]
        // The !! calls fail at once if fragment_onboarding_page lacks one of these three ids.
        view.findViewById<ImageView>(R.id.ivOnBoarding)!!.setImageResource(image)
        view.findViewById<TextView>(R.id.tvOnBoardingTitle)!!.setText(title)
        view.findViewById<TextView>(R.id.tvOnBoardingDesc)!!.setText(description)
    }

    companion object {
        private const val KEY_POSITION = "position"

        /**
         * Each triple is drawable, title string and description string, in the order the
         * destructuring in onViewCreated expects.
         */
        val pages = listOf(
            Triple(R.drawable.img_onboarding_1, R.string.onboarding_title_1, R.string.onboarding_desc_1),
            Triple(R.drawable.img_onboarding_2, R.string.onboarding_title_2, R.string.onboarding_desc_2),
            Triple(R.drawable.img_onboarding_3, R.string.onboarding_title_3, R.string.onboarding_desc_3)
        )

        /**
         * The position is kept in arguments rather than a field so it survives when the fragment
         * manager recreates the page.
         */
        fun newInstance(position: Int) = OnBoardingPageFragment().apply {
            arguments = bundleOf(KEY_POSITION to position)
        }
    }
}
