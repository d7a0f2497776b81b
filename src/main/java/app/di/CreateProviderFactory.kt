/*
 * Each call builds a new TrafficRecorder over owner's context, backed by a new TrafficStorage.
 */
package app.di

import app.util.TrafficRecorder
import app.util.TrafficStorage

class CreateProviderFactory(val owner: ServiceManagerImpl) : Function0<Any?> {
    override fun invoke(): Any? {
        val context = owner.context
        return TrafficRecorder(context, TrafficStorage(context))
    }
}
