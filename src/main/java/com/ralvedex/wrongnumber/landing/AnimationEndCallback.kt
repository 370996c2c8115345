/*
 * Wraps an optional action as an Animator listener that runs it when the animation ends and
 * ignores start, repeat and cancel callbacks.
 */
package com.ralvedex.wrongnumber.landing

import android.animation.Animator

class AnimationEndCallback(alphaStart: Float,
                           translationStart: Float,
                           alphaEnd: Float,
                           translationEnd: Float,
                           private val onEnd: (() -> Unit)?) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {
        // Animator also reports an end after a cancel, so onEnd runs then too.
        onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }

}
