/*
 * Builds an Observable from varargs and drops any null items, since RxJava sources reject null
 * values.
 */
package app.util;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import java.util.ArrayDeque;
import java.util.Collection;

public final class NullSafeSources {

    @SafeVarargs
    public static <T> ObservableSource<? extends T> fromNonNull(T... items) {
        // A call with no arguments, or with a single null, gives an empty source; passing a null
        // array itself fails on the length read.
        if (items.length == 0) {
            return Observable.empty();
        } else if (items.length == 1) {
            return (items[0] == null) ? Observable.empty() : Observable.just(items[0]);
        } else {
            // ArrayDeque cannot hold nulls, so the filter is required and not only a preference;
            // for example (a, null, b) emits a then b, and an all-null array emits nothing.
            Collection<T> collection = new ArrayDeque<>();
            for (T item : items) {
                if (item != null) {
                    collection.add(item);
                }
            }
            return Observable.fromIterable(collection);
        }
    }

}
