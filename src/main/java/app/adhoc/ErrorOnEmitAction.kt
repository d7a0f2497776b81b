package app.adhoc

import br.b_2

/**
 * Fails the subject with an IllegalStateException whatever flag it receives; the argument is
 * ignored.
 */
private class ErrorOnEmitAction(private val subject: b_2) : (Boolean) -> Unit {
    override fun invoke(present: Boolean) {
        subject.onError(IllegalStateException())
    }
}
