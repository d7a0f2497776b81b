package app.tasks

import android.content.Context
import app.context.NavAction
import app.map4.MapPresenter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.reactivex.functions.Function9

/**
 * Shared callback wrapper; [target] is the wrapped target, whose type depends on the interface being called.
 */
@Suppress("UNCHECKED_CAST")
class TaskContinuation(val target: Any?) :
    Continuation<Any?, Any?>,
    Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    NavAction {

    /**
     * Only valid when target is a MapPresenter; any other wrapped target makes this cast throw
     * ClassCastException.
     */
    override fun perform(context: Context?) {
        val presenter = target as MapPresenter
        presenter.startMultiSelect()
    }

    /**
     * Forwards a finished task into the wrapped completion source, so target must be a
     * TaskCompletionSource here.
     */
    override fun then(task: Task<Any?>): Any? {
        val source = this.target as TaskCompletionSource<Any?>
        // A task that failed without an exception, such as a cancelled one, leaves the source
        // unset, and this always returns null.
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        }
        return null
    }

    override fun apply(
        flag: Any?, count: Any?, code: Any?, reason: Any?, result: Any?, location: Any?,
        lat: Any?,
        lon: Any?,
        acc: Any?
    ): Any? {
        // Passes all nine arguments through unchanged, in the same order, to the wrapped
        // nine-argument function.
        val function = target as (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
        return function.invoke(flag, count, code, reason, result, location, lat, lon, acc)
    }
}
