/*
 * Reports two drawer states as different when their action titles differ, with a null action
 * matching only a null title, or else when their currentArguments are unequal.
 */
package com.norvivex.flex.app.main.view

import app.drawer2.MainDrawerState

object StateChangeComparator : Function2<MainDrawerState, MainDrawerState, Boolean> {
  override fun invoke(state1: MainDrawerState, state2: MainDrawerState): Boolean {
    return if (state1.currentAction?.title != state2.currentAction?.title) true else state1.currentArguments != state2.currentArguments
  }
}
