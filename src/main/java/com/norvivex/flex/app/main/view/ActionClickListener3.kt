/*
 * Forwards a click on a bottom navigation view to the adapter's onItemClick, passing the menu item
 * fixed at construction.
 */
package com.norvivex.flex.app.main.view

import android.view.View
import app.context.FeatureMenuItem

internal class ActionClickListener3(val owner: BottomNavigationAdapter, private val action: FeatureMenuItem) : View.OnClickListener {
  override fun onClick(view: View) = owner.onItemClick(action)
}
