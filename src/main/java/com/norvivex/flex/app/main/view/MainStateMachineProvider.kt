/*
 * Looks up the CallSessionApi module from AppComponentHolder whenever it is called.
 */
package com.norvivex.flex.app.main.view

import app.di.AppComponentHolder
import call.session.CallSessionApi

internal fun callSession(): CallSessionApi {
    return AppComponentHolder.getModule(CallSessionApi::class.java)
}
