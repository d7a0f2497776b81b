package app.rx.base;

import streams.BaseSubscriber;
import streams.Observer;
import cancellation.Cancellable;

/**
 * Joins subscriber, observer and cancellable types in one base and adds no members.
 */
public abstract class AbstractRxSubscriber<T> extends BaseSubscriber<T> implements Cancellable, Observer<T> {
}
