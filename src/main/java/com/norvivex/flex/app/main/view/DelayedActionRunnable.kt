/*
 * An Rx Action that runs one of five deferred steps, chosen by the integer kind, on an untyped
 * target cast to the matching type. Kind 0 ends a connection view model's loading, 1 stops a scan
 * and finishes it, 2 moves a view flipper back one page, 3 tears down a user-list view model's
 * subscriptions and observers, and any other value opens the emergency dialog.
 */
package com.norvivex.flex.app.main.view

import app.beacon9.BeldaRixViewModel
import app.di.AppComponentHolder
import app.emergency.presenter.EmergencyPresenter
import app.receivers.select.UserListViewModel2
import app.callrequest.ui.ViewFlipperFragment
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

class DelayedActionRunnable(
    private val target: Any,
    private val kind: Int,
) : Action {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as ConnectionViewModel
                viewModel.loading.value = false
            }
            1 -> {
                val viewModel = target as BeldaRixViewModel
                viewModel.scanning.value = false
                viewModel.finishAction()
            }
            2 -> {
                val fragment = target as ViewFlipperFragment
                fragment.binding.flipper.showPrevious()
            }
            3 -> {
                val viewModel = target as UserListViewModel2
                val subscription: Disposable? = viewModel.disposable
                // When the stored disposable is null, only the timers are cleared and the two
                // observers unregistered.
                subscription?.dispose()
                viewModel.timerDisposables.clear()
                AppComponentHolder.unregisterObserver(viewModel.userListener)
                AppComponentHolder.unregisterObserver(viewModel.channelListener)
            }
            else -> {
                val presenter = target as EmergencyPresenter
                presenter.featureManager.open(EmergencyDialog::class.java)
            }
        }
    }
}
