/*
 * Pushes each list into a BehaviorSubject, which keeps the latest list for later subscribers.
 */
package app.receivers.select

import io.reactivex.subjects.BehaviorSubject

class ListOnNextReference<T>(val receiver: BehaviorSubject<List<T>>) :
	Function1<List<T>, Unit> {

	override fun invoke(p1: List<T>) {
		receiver.onNext(p1)
	}}
