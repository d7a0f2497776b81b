/*
 * Pushes each boolean it is called with into the wrapped BehaviorSubject as its newest value.
 */
package app.location

import io.reactivex.subjects.BehaviorSubject

class BooleanSubjectRef(private val subject: BehaviorSubject<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) = subject.onNext(value)
}
