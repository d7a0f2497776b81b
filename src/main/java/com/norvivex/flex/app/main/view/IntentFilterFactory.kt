/*
 * Builds an IntentFilter matching every action in MainDrawerActivity.actions, adding them in list
 * order.
 */
package com.norvivex.flex.app.main.view

import android.content.IntentFilter

internal fun intentActionFilter(): IntentFilter  {
    val intentFilter = IntentFilter()
    MainDrawerActivity.actions.forEach { intentFilter.addAction(it) }
    return intentFilter
}
