package app.emergency9

import app.errors.ErrorStateFactory

/**
 * Forwards an error to the repository's error stream.
 *
 * @param parent Repository to update
 */
class ErrorEventConsumer(private val parent: EmergencyEventsRepository) : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    // The error is wrapped with no extra context before it reaches the view.
    parent.errorSubject.onNext(ErrorStateFactory.create(throwable, null))
  }
}
