package app.device

import app.diagnostics.DeviceFeatures
import io.reactivex.Completable
import io.reactivex.Observable
import java.lang.reflect.Proxy

/** A DeviceFeatures that only writes down the calls it gets, as "name(arg, ...)". */
fun recordingFeatures(calls: MutableList<String>): DeviceFeatures =
    Proxy.newProxyInstance(DeviceFeatures::class.java.classLoader, arrayOf(DeviceFeatures::class.java)) { _, method, args ->
        calls += method.name + "(" + (args ?: emptyArray()).joinToString() + ")"
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            String::class.java -> ""
            Observable::class.java -> Observable.never<Any>()
            Completable::class.java -> Completable.complete()
            DeviceFeatures.Assignment::class.java -> DeviceFeatures.Assignment.NOT_ASSIGNED
            else -> null
        }
    } as DeviceFeatures
