/*
 * Returns false only for a Retrofit HTTP 404 error and true for every other throwable.
 */
package app.adapter

import kotlin.jvm.functions.Function1
import retrofit2.HttpException

object NotFoundErrorFilter : Function1<Throwable, Boolean> {
    override fun invoke(error: Throwable): Boolean {
        return !(error is HttpException && error.code() == 404)
    }
}
