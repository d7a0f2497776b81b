/*
 * Pushes each Long into a PublishSubject, which reaches only its current subscribers.
 */
package app.receivers.select

import io.reactivex.subjects.PublishSubject

class LongOnNextReference(val receiver: PublishSubject<Long>) :
	Function1<Long, Unit> {
	override fun invoke(p1: Long) {
		receiver.onNext(p1)
	}
}
