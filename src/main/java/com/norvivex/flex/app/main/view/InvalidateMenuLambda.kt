/*
 * Ignores its argument and asks the activity to rebuild its options menu.
 */
package com.norvivex.flex.app.main.view

class InvalidateMenuLambda(private val activity: MainDrawerActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.invalidateOptionsMenu()
    }
}
