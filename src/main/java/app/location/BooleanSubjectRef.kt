package app.location

/**
 * Pushes each permission-granted value into the given subject.
 */
class BooleanSubjectRef(private val r: br.a_2<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) = r.onNext(v)
}
