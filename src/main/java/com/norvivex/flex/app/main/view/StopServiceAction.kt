/*
 * Stops NorvivexService through the login activity. stopService returns false if the service was
 * not running.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import com.norvivex.flex.service.NorvivexService

internal class StopServiceAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.stopService(Intent(activity, NorvivexService::class.java))
    }
}
