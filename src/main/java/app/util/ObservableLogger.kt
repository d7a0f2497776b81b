package app.util

import android.os.Looper
import app.analytics.Logger2
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/**
 * Transformers that trace a stream at verbose level under a log tag: each line starts with the
 * label, the stream's identity hash and the current looper, so emissions of different streams
 * and threads can be told apart. Errors are logged at debug level.
 */
object ObservableLogger {

    class LogTags<T>(@JvmField val tag: String, @JvmField val label: String) : ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            val prefix = label + System.identityHashCode(upstream)
            return upstream
                .doOnSubscribe { Logger2.verbose(tag, "$prefix${Looper.myLooper()} onSubscribe") }
                .doOnNext { Logger2.verbose(tag, "$prefix${Looper.myLooper()} onNext:$it") }
                .doOnError { Logger2.debug(tag, "$prefix onError:$it") }
                .doOnComplete { Logger2.verbose(tag, "$prefix${Looper.myLooper()} onComplete:") }
                .doOnDispose { Logger2.verbose(tag, "$prefix${Looper.myLooper()} onDispose") }
        }
    }

    /** The same trace as LogTags. */
    class LogTransformer<T>(val tag: String, val label: String) : ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> = LogTags<T>(tag, label).apply(upstream)
    }

    /** The LogTags trace for a Single. */
    class SingleLogger<T>(val tag: String, val label: String) : SingleTransformer<T, T> {
        override fun apply(upstream: Single<T>): SingleSource<T> {
            val prefix = label + System.identityHashCode(upstream)
            return upstream
                .doOnSubscribe { Logger2.verbose(tag, "$prefix${Looper.myLooper()} onSubscribe") }
                .doOnSuccess { Logger2.verbose(tag, "$prefix${Looper.myLooper()} onSuccess:$it") }
                .doOnError { Logger2.debug(tag, "$prefix onError:$it") }
        }
    }
}
