package app.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import service.BaseService

/**
 * Binds a local service (service.BaseService) when created and emits the bound instance on
 * serviceStream once the connection is up.
 */
class ServiceBinding<T : BaseService>(context: Context, private val serviceClass: Class<T>) : ServiceConnection {

    val emitter = BehaviorSubject.create<T>()

    /** The bound service; late subscribers get it at once. */
    val serviceStream: Observable<T> get() = emitter

    init {
        context.bindService(Intent(context, serviceClass), this, Context.BIND_AUTO_CREATE)
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val local = binder as? BaseService.LocalBinder ?: return
        emitter.onNext(serviceClass.cast(local.service)!!)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
