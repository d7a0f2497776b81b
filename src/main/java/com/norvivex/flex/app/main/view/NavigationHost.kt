/*
 * Contract that an activity hosting the main navigation implements, covering drawer tabs, drawer
 * locking, feature actions, back handling and loading state.
 */
package com.norvivex.flex.app.main.view

import alerts.WarningBanner
import app.context.FeatureMenuItem
import app.drawer2.MainDrawerState
import io.reactivex.Observable

interface NavigationHost {

    fun observeTabs(): Observable<MainDrawerState>
    fun setDrawerLocked(locked: Boolean)
    /**
     * Callers that omit the flag pass false.
     */
    fun performAction(menuItem: FeatureMenuItem, bl: Boolean = false)
    val navigationState: WarningBanner?
    val isBackEnabled: Boolean
    fun observeLoading(): Observable<Boolean>
}
