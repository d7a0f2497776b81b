/*
 * Performs the presenter's current tab on the drawer activity, passing false as the second
 * argument; a null tab throws NullPointerException.
 */
package com.norvivex.flex.app.main.view

import app.solvenia.LoneWorkerPresenter

internal class MainDrawerNavigationAction(private val activity: MainDrawerActivity) : (LoneWorkerPresenter) -> Unit {
        override fun invoke(presenter: LoneWorkerPresenter) {
            val tab = presenter.tab!!
            activity.performAction(tab, false)
        }
    }
