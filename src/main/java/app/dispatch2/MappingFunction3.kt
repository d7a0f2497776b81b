/*
 * Wraps a value as an RxJava Function selected by type. Codes 0 through 11 call value as a
 * one-argument function on the item. Every other code reads value as a WelsaFenRepository and
 * issues a pause request, using the item as the token.
 */
package app.dispatch2

import app.pelletia.WelsaFenRepository
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import io.reactivex.functions.Function

/**
 * Mapping function that forwards to the wrapped function; the last [type] sends a guard tour pause request.
 */
class MappingFunction3(@JvmField val value: Any?, @JvmField val type: Int) : Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: Any?): Any? {
        // The when has no else, so unmatched codes drop through to the repository path below.
        when (type) {
            4 -> return (value as Function1<Any?, *>).invoke(obj)
            8 -> return (value as Function1<Any?, *>).invoke(obj)
            6 -> return (value as Function1<Any?, *>).invoke(obj)
            11 -> return (value as Function1<Any?, *>).invoke(obj)
            10 -> return (value as Function1<Any?, *>).invoke(obj)
            1 -> return (value as Function1<Any?, *>).invoke(obj)
            2 -> return (value as Function1<Any?, *>).invoke(obj)
            5 -> return (value as Function1<Any?, *>).invoke(obj)
            0 -> return (value as Function1<Any?, *>).invoke(obj)
            7 -> return (value as Function1<Any?, *>).invoke(obj)
            3 -> return (value as Function1<Any?, *>).invoke(obj)
            9 -> return (value as Function1<Any?, *>).invoke(obj)
        }
        val repository = value as WelsaFenRepository
        val token = obj as String
        // The request carries the repository's paused flag as it stands when apply runs. A missing
        // retrofitService yields null.
        val request = PelleTiaPauseRequest(repository.paused)
        val service = repository.retrofitService
        return service?.pause(token, request)
    }
}
