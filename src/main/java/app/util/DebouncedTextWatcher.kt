/*
 * Turns edits of a text field into debounced callbacks. Each afterTextChanged pushes the full text
 * into a subject. The chain built in init waits for a pause in typing, drops text that the
 * comparer deems equal to the last delivered value, and then calls onChangedAction on the main
 * thread. Call dispose when the watcher is detached; after that, edits are ignored.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import app.common.Utils
import app.analytics.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiPredicate
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DebouncedTextWatcher(comparer: BiPredicate<String, String> = Utils.DEFAULT_COMPARER,
                           private val onChangedAction: (String) -> Unit,
                           debounceTimeMs: Long = 1000L
): TextWatcher {

    companion object {
        const val NO_FLAGS = 0
    }

    private val pubSubject = PublishSubject.create<String>()

    private var disposable: Disposable? = null

    init {
        disposable?.dispose()
        // Example with the default 1000 ms: typing "a", "ab", "abc" within one second delivers
        // only "abc", one second after the last keystroke. An error is logged and ends the stream,
        // so later edits are no longer pushed.
        disposable = pubSubject
            .debounce(debounceTimeMs, TimeUnit.MILLISECONDS)
            .distinctUntilChanged(comparer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { tf ->
                    onChangedAction(tf)
                },
                { e -> Logger2.error(javaClass.simpleName, "Error: ${e.message}") }
            )
    }

    fun dispose(){
        disposable?.dispose()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s != null){
            if (disposable?.isDisposed != true){
                pubSubject.onNext(s.toString())
            }
        }
    }

}
