/*
 * Adapts the fixed-drawer layout's generated binding to MainActivityBindingWrapper for tablet
 * screens. The binding is inflated once, in the constructor, and most properties return its views.
 * The PTT fragment container and the drawer layout are reported as null because this variant
 * exposes neither.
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
import com.norvivex.flex.legacy.databinding.ActivityMainDrawerFixedBinding

internal class MainActivityBindingTablet(inflater: LayoutInflater) : MainActivityBindingWrapper {

    private val binding: ActivityMainDrawerFixedBinding = ActivityMainDrawerFixedBinding.inflate(inflater)

    override fun getRoot(): View = binding.root

    /**
     * Always null here, so callers must skip anything they would place in this container.
     */
    override val pttFragmentContainer: FrameLayout?
        get() = null

    override val toolbar: Toolbar
        get() = binding.toolbar

    override val splitterProgressBar: LinearProgressIndicator
        get() = binding.splitterProgressBar

    /**
     * Always null. Callers needing a DrawerLayout must treat this as a layout whose drawer is not
     * opened or closed.
     */
    override val drawerLayout: DrawerLayout?
        get() = null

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
