package app.beacon9

/**
 * Copies each value, null included, into statusTextResId.
 */
class CountForwarder(viewModel: app.beacon9.BeldaRixViewModel) : (Int?) -> Unit {

    private val viewModel = viewModel

    override fun invoke(resId: Int?) {
        viewModel.statusTextResId.value = resId
    }
}
