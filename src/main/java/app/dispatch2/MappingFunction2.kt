/*
 * Turns a type-coded value into an RxJava Function. Codes 0 through 15 apply value as a
 * one-argument function to the item. Any other code reads value as a UserProfileRepositoryImpl and
 * fetches schemas, using the item as the token.
 */
package app.dispatch2

import app.userprofile.UserProfileRepositoryImpl
import io.reactivex.functions.Function

/**
 * Mapping function that forwards to the wrapped function; the last [type] asks the user profile API.
 */
class MappingFunction2(@JvmField val value: Any?, @JvmField val type: Int) : Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: Any?): Any? {
        when (type) {
            2 -> return (value as Function1<Any?, *>).invoke(obj)
            10 -> return (value as Function1<Any?, *>).invoke(obj)
            11 -> return (value as Function1<Any?, *>).invoke(obj)
            8 -> return (value as Function1<Any?, *>).invoke(obj)
            13 -> return (value as Function1<Any?, *>).invoke(obj)
            1 -> return (value as Function1<Any?, *>).invoke(obj)
            4 -> return (value as Function1<Any?, *>).invoke(obj)
            0 -> return (value as Function1<Any?, *>).invoke(obj)
            15 -> return (value as Function1<Any?, *>).invoke(obj)
            12 -> return (value as Function1<Any?, *>).invoke(obj)
            6 -> return (value as Function1<Any?, *>).invoke(obj)
            14 -> return (value as Function1<Any?, *>).invoke(obj)
            5 -> return (value as Function1<Any?, *>).invoke(obj)
            9 -> return (value as Function1<Any?, *>).invoke(obj)
            7 -> return (value as Function1<Any?, *>).invoke(obj)
            3 -> return (value as Function1<Any?, *>).invoke(obj)
            else -> {}
        }
        // Reached only for codes outside 0 to 15, for example 16. A value or obj of the wrong type
        // makes these casts throw.
        val repository = value as UserProfileRepositoryImpl
        val token = obj as String
        // api is read without a safe call, so the result is whatever fetchSchemas returns for the
        // token.
        return repository.api.fetchSchemas(token)
    }

}
