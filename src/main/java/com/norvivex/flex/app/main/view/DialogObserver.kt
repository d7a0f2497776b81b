/*
 * Reacts at most once per event: only when consume() yields a value is the credentials fragment,
 * if present, told that preferences were applied.
 */
package com.norvivex.flex.app.main.view

import androidx.lifecycle.Observer
import event.Event

class DialogObserver(private val owner: LoginFragment) : Observer<Event<Unit>> {
    override fun onChanged(value: Event<Unit>) {
        val event = value
        event.consume()?.let {
            owner.credentialsFragment?.onPreferencesApplied()
        }
    }
}
