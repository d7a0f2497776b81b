package com.norvivex.flex.app.main.view

import androidx.lifecycle.Observer
import event.Event

/**
 * Opens the permissions screen for the request code the view model asks for; its result comes
 * back to LoginFragment.onActivityResult under that code. Each event is handled once.
 */
class ResultObserver(private val owner: LoginFragment) : Observer<Event<Int>> {
    override fun onChanged(value: Event<Int>) {
        value.consume()?.let { requestCode -> owner.startPermissionsActivity(requestCode) }
    }
}
