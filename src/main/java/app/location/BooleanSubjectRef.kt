package app.location

import io.reactivex.subjects.BehaviorSubject

/**
 * Pushes each permission-granted value into the given subject.
 */
class BooleanSubjectRef(private val r: BehaviorSubject<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) = r.onNext(v)
}
