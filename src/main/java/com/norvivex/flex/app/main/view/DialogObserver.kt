package com.norvivex.flex.app.main.view

import androidx.lifecycle.Observer
import event.Event2

/**
 * The event is handled at most once, since consume yields nothing after the first time.
 */
class DialogObserver(private val owner: LoginFragment) : Observer<Event2<Boolean>> {
    override fun onChanged(value: Event2<Boolean>) {
        val event = value
        event.consume()?.let {
            owner.getCredentialsFragment()?.onPreferencesApplied()
        }
    }
}
