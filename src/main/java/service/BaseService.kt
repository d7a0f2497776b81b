package service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * Base of the app's local bound services: onBind hands out a binder that returns the service
 * itself, so a client in the same process (app.service.ServiceBinding) reaches it directly.
 */
abstract class BaseService : Service() {

    /** Gives the bound client this service instance. */
    inner class LocalBinder : Binder() {
        val service: BaseService get() = this@BaseService
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = binder
}
