package util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The subscriptions a fragment holds while it is shown, and a subject that tells listeners when
 * they are about to be cleared.
 */
class ViewDisposables {
    val subject: PublishSubject<Boolean> = PublishSubject.create()
    val composite = CompositeDisposable()
}
