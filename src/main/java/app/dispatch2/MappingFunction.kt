/*
 * Adapts either a one-argument function or a repository into an RxJava Function, choosing by the
 * type code. Codes 0 through 14 treat value as the function and return its result for the item.
 * Any other code treats value as a RemoteRepository and the item as a token string.
 */
package app.dispatch2

import app.analytics.AutoTagLogger
import app.remote.RemoteRepository
import io.reactivex.functions.Function

/**
 * Mapping function that forwards to the wrapped function; the last [type] loads through a [RemoteRepository].
 */
class MappingFunction(@JvmField val value: Any?, @JvmField val type: Int) : Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: Any?): Any? {
        when (type) {
            6 -> return (value as Function1<Any?, *>).invoke(obj)
            14 -> return (value as Function1<Any?, *>).invoke(obj)
            0 -> return (value as Function1<Any?, *>).invoke(obj)
            5 -> return (value as Function1<Any?, *>).invoke(obj)
            3 -> return (value as Function1<Any?, *>).invoke(obj)
            11 -> return (value as Function1<Any?, *>).invoke(obj)
            8 -> return (value as Function1<Any?, *>).invoke(obj)
            7 -> return (value as Function1<Any?, *>).invoke(obj)
            9 -> return (value as Function1<Any?, *>).invoke(obj)
            1 -> return (value as Function1<Any?, *>).invoke(obj)
            10 -> return (value as Function1<Any?, *>).invoke(obj)
            13 -> return (value as Function1<Any?, *>).invoke(obj)
            12 -> return (value as Function1<Any?, *>).invoke(obj)
            2 -> return (value as Function1<Any?, *>).invoke(obj)
            4 -> return (value as Function1<Any?, *>).invoke(obj)
            else -> {}
        }
        // This is the fall-through case, for example type 15. Here value must be a
        // RemoteRepository and obj a String, or the casts throw ClassCastException.
        val repository = value as RemoteRepository
        val token = obj as String
        AutoTagLogger.debug(RemoteRepository.LoadLogMessage)
        val api = repository.api
        // Yields null instead of a load call when the repository has no api.
        return api?.load(token)
    }
}
