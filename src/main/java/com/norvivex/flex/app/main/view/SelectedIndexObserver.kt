/*
 * Observer that replays a navigation code from LiveData as an activity result on the login
 * fragment.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import androidx.lifecycle.Observer

class SelectedIndexObserver(private val owner: LoginFragment) : Observer<Int?> {

    override fun onChanged(index: Int?) {
        AutoTagLogger.debug(NavigationCodeLogMessage(index))
        // Uses the value as request code, with -1 (RESULT_OK) and no data. A null value throws.
        owner.onActivityResult(index!!, -1, null)
    }
}
