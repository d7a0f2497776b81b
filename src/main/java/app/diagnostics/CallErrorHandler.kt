/*
 * Passes any call error on to the presenter's state subject through onError.
 */
package app.diagnostics

class CallErrorHandler(val owner: CalroVelPresenter) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        owner.stateSubject.onError(e)
    }
}
