/*
 * Cancels the call on the given component's interactor, serving as cancelCall's action for
 * useFeature.
 */
package app.fragment.callbacks

import app.channel2.BroadcastCallComponent

object CallCancelAction : (BroadcastCallComponent) -> Unit {
   override fun invoke(component: BroadcastCallComponent) {
      component.interactor()
         .cancelCall()
   }
}
