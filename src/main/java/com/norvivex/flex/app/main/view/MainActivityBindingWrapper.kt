/*
 * Declares the view set shared by the main screen's two layout bindings, so the activity can work
 * with whichever was inflated. getRoot is inherited from ViewBinding.
 */
package com.norvivex.flex.app.main.view

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.LinearProgressIndicator

internal interface MainActivityBindingWrapper : ViewBinding {

    /**
     * Null when the inflated layout has no PTT fragment container, as in the tablet binding.
     */
    val pttFragmentContainer: FrameLayout?

    val toolbar: Toolbar

    val splitterProgressBar: LinearProgressIndicator

    /**
     * Null when the layout has a fixed drawer rather than a DrawerLayout.
     */
    val drawerLayout: DrawerLayout?

    val contentLayout: ConstraintLayout

    val warningText: TextView

    val warningFrame: FrameLayout

    val verticalSplitter: FrameLayout

    val botNavPanel: FrameLayout
}
