package app.userprofile2

import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Clears the updating flag once a response arrives; the response itself is ignored.
 */
class StatusResetOnSuccess(
    private val viewModel: UserProfilePresenter2,
) : Function1<cq.k_2, Unit> {
    override fun invoke(response: cq.k_2) {
        viewModel.isUpdating = false
    }
}
