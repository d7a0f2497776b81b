package com.norvivex.flex.service.connection.local

import android.os.Handler
import android.os.Looper

/**
 * Body of LocalProtocol's connection thread: gives the thread a looper, hands its handler to the
 * protocol, wakes start waiting on [lock], then runs the looper.
 */
class ConnectionLooperTask(private val owner: LocalProtocol, private val lock: Any) : Runnable {
    override fun run() {
        Looper.prepare()
        owner.handler = Handler(Looper.myLooper()!!)
        synchronized(lock) { (lock as Object).notifyAll() }
        Looper.loop()
    }
}
