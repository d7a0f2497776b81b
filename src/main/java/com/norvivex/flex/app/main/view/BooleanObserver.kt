package com.norvivex.flex.app.main.view

import androidx.lifecycle.Observer

/**
 * Shows the login progress while the view model is loading; null counts as not loading.
 */
class BooleanObserver(private val owner: LoginFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        owner.showProgressBar(value == true)
    }
}
