/*
 * Abstract base joining BaseSubscriber with RxJava's Observer and Cancellable, adding no members.
 */
package app.rx.base;

import streams.BaseSubscriber;
import io.reactivex.Observer;
import io.reactivex.functions.Cancellable;

public abstract class AbstractRxSubscriber<T> extends BaseSubscriber<T> implements Cancellable, Observer<T> {
}
