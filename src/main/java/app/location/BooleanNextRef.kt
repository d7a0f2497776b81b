/*
 * Pushes each boolean it receives into the wrapped BehaviorSubject as that subject's current
 * value.
 */
package app.location

import io.reactivex.subjects.BehaviorSubject

class BooleanNextRef(private val subject: BehaviorSubject<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) = subject.onNext(value)
}
