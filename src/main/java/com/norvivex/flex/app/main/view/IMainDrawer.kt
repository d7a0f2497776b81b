package com.norvivex.flex.app.main.view

import app.drawer2.MainDrawerState
import io.reactivex.Observable

/**
 * The main drawer screen as its fragments see it: a NavigationHost that also hands out the stream
 * of drawer states the bottom navigation follows.
 */
interface IMainDrawer : NavigationHost {
    fun getActionsSource(): Observable<MainDrawerState>
}
