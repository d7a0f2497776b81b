package app.rx

import android.os.Looper
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on the io scheduler and delivers on the main thread. Called on the main thread it stays
 * there: a blocking get on the main thread (FeatureHelper2.getFeature from a channel key) would
 * otherwise wait for a delivery queued behind itself.
 */
fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    if (Looper.myLooper() == Looper.getMainLooper()) this
    else subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Subscribes on the io scheduler and delivers on the main thread. */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
