/*
 * Pushes the negation of each boolean into the owner's loadingFlag, so true emits false.
 */
package app.drawer2

class InvertedStateEmitter(val owner: MainViewModel) : Function1<Boolean, Unit>
{
    override fun invoke(b: Boolean)
    {
        owner.loadingFlag.onNext(!b)
    }
}
