package com.norvivex.flex.app.main.view

import app.beacon9.BeldaRixViewModel
import app.di.AppComponentHolder
import app.emergency.presenter.EmergencyPresenter
import app.receivers.select.UserListViewModel2
import app.callrequest.ui.ViewFlipperFragment
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

/**
 * Deferred task shared by several screens; kind selects the branch and target must match its cast.
 */
class DelayedActionRunnable(
    private val target: Any,
    private val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val b = target as ConnectionViewModel
                b.loading.value = false
            }
            // Clears the scanning flag before finishAction runs.
            1 -> {
                val b = target as BeldaRixViewModel
                b.scanning.value = false
                b.finishAction()
            }
            2 -> {
                val b = target as ViewFlipperFragment
                b.binding.flipper.showPrevious()
            }
            // Teardown: disposes the subscription if present, clears timers, then unregisters both
            // listeners.
            3 -> {
                val b = target as UserListViewModel2
                val subscription: Disposable? = b.disposable
                subscription?.dispose()
                b.timerDisposables.clear()
                AppComponentHolder.unregisterObserver(b.userListener)
                AppComponentHolder.unregisterObserver(b.channelListener)
            }
            else -> {
                val b = target as EmergencyPresenter
                b.featureManager.open(EmergencyDialog::class.java)
            }
        }
    }
}
