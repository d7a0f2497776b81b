/*
 * On each layout pass, hides the push-to-talk container while the soft keyboard appears to be open
 * and shows it otherwise. It judges the keyboard by how much shorter the content layout is than
 * its root view.
 */
package com.norvivex.flex.app.main.view

import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(
    private val activity: MainDrawerActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.binding.apply {
            val rootViewHeight = contentLayout.rootView.height
            val viewHeight = contentLayout.height
            // For example, a 2400 px root and a 1500 px content layout give a difference of 900.
            // At density 3 the threshold is 600 px, so the container is hidden.
            val heightDiff = rootViewHeight - viewHeight
            val mHeightThreshold = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                200f,
                activity.resources.displayMetrics
            )
            // keyboard is visible
            if (heightDiff > mHeightThreshold) pttFragmentContainer?.visibility =
                View.GONE else pttFragmentContainer?.visibility = View.VISIBLE
        }
    }
}
