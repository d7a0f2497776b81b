/*
 * Forwards each Boolean it is invoked with to the view model's offlineFlag through onNext.
 */
package app.drawer2

class SubjectOnNextLambda(val viewModel: MainViewModel) : (Boolean) -> Unit {

    override fun invoke(offline: Boolean) {
        viewModel.offlineFlag.onNext(offline)
    }
}
