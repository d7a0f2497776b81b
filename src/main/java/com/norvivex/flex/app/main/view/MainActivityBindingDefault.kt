/*
 * Adapts the drawer layout's generated binding to MainActivityBindingWrapper, so the main screen
 * can use this layout or the tablet one through a single type. The binding is inflated once, in
 * the constructor, and each property returns one of its views. Unlike the tablet variant, both
 * nullable members return real views here.
 */
package com.norvivex.flex.app.main.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.norvivex.flex.legacy.databinding.ActivityMainDrawerBinding

internal class MainActivityBindingDefault(inflater: LayoutInflater) : MainActivityBindingWrapper {

    /**
     * Inflated without a parent view, so the root is not attached to any hierarchy at this point.
     */
    private val binding: ActivityMainDrawerBinding = ActivityMainDrawerBinding.inflate(inflater)

    override fun getRoot(): View = binding.root

    override val pttFragmentContainer: FrameLayout
        get() = binding.frmPttFragment

    override val toolbar: Toolbar
        get() = binding.toolbar

    override val splitterProgressBar: LinearProgressIndicator
        get() = binding.splitterProgressBar

    /**
     * The wrapper's drawerLayout is the layout's drawerRoot view.
     */
    override val drawerLayout: DrawerLayout
        get() = binding.drawerRoot

    override val contentLayout: ConstraintLayout
        get() = binding.contentLayout

    override val warningText: TextView
        get() = binding.warningText

    override val warningFrame: FrameLayout
        get() = binding.warningFrame

    override val verticalSplitter: FrameLayout
        get() = binding.vSplitter

    override val botNavPanel: FrameLayout
        get() = binding.frmBotNavPanel
}
