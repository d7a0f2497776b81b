package app.beacon5

class SelectedIdHandler(
    private val viewModel: BeldaRixViewModel
) : (Int?) -> Unit {
    /**
     * A null badge is passed through unchanged.
     */
    override fun invoke(badge: Int?) {
        viewModel.badgeValue.value = badge
    }
}
