package app.location

/**
 * Pushes each boolean into the given subject.
 */
class BooleanNextRef(private val r: br.a_2<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(v: Boolean) = r.onNext(v)
}
