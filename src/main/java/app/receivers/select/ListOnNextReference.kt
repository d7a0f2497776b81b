package app.receivers.select

class ListOnNextReference<T>(val receiver: br.a_2<List<T>>) :
	Function1<List<T>, Unit> {

	/**
	 * Forwards each list unchanged into the receiver's onNext.
	 */
	override fun invoke(p1: List<T>) {
		receiver.onNext(p1)
	}}
