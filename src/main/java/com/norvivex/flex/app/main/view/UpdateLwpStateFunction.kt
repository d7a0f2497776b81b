/*
 * Callback that forwards an integer state to the held activity's updateLwpState.
 */
package com.norvivex.flex.app.main.view

class UpdateLwpStateFunction(private val activity: MainDrawerActivity) : Function1<Int, Unit> {
  override fun invoke(state: Int) {
    activity.updateLwpState(state)
  }
}
