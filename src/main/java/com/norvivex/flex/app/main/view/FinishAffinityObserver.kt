/*
 * Closes the login fragment's activity, and the activities below it in the task that share its
 * affinity, at most once per event, since only a value from consume() triggers it.
 */
package com.norvivex.flex.app.main.view

import androidx.lifecycle.Observer
import app.analytics.AutoTagLogger
import event.Event

class FinishAffinityObserver(private val owner: LoginFragment) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        val event = value
        // The event is logged on every delivery, including deliveries already consumed.
        AutoTagLogger.debug(object : () -> Any {
            override fun invoke(): Any {
                return "finishAffinity $event"
            }
        })
        event.consume()?.let {
            owner.requireActivity().finishAffinity()
        }
    }
}
