/*
 * Wraps MainDrawerActivity.recreate in a Runnable, so it can be passed anywhere a Runnable is
 * expected.
 */
package com.norvivex.flex.app.main.view

class RecreateActivityRunnable(
    private val activity: MainDrawerActivity
) : Runnable {
    override fun run() = activity.recreate()
}
