/*
 * Wraps an UploadTask in a deferred Observable for the token manager: the task runs only when
 * subscribed, on the RxJava IO scheduler, and its string result becomes the single emitted value.
 */
package app.taskmanager

import app.gateway.UploadTask




import java.io.InputStream
import java.util.Objects
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Uploads a stream to the given URL with the given authorization token.
 */
class UploadFileFunction(
    private val owner: TaskManagerRepositoryImpl,
    private val uploadUrl: String,
    private val attach: InputStream?
) : Function<String, Observable<String>> {
    override fun apply(token: String): Observable<String> {
        Objects.requireNonNull(owner.httpHelper)
        // An exception or a null result from the task reaches subscribers as an error.
        return Observable.fromCallable(
            UploadTask(
                this.uploadUrl, token,
                this.attach
            )
        ).subscribeOn(Schedulers.io())
    }
}
