package app.receivers.select

class LongOnNextReference(val receiver: br.c_2<Long>) :
	Function1<Long, Unit> {
	/**
	 * Adapts a Kotlin callback to the stream's onNext so the values flow into the receiver.
	 */
	override fun invoke(p1: Long) {
		receiver.onNext(p1)
	}
}
