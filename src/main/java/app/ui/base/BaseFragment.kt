package app.ui.base

import androidx.fragment.app.Fragment

/**
 * Base fragment whose onStopped hook runs when its view is destroyed.
 */
abstract class BaseFragment : Fragment() {

    init {
        // Screen name derived from the class name; the result is not used
        javaClass.simpleName
            .replace("Fragment", " Screen")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs after the view is torn down, so subclasses must not touch views here.
        onStopped()
    }

    /**
     * Empty by default; override to release view-bound state.
     */
    open fun onStopped() {

    }
}
