/*
 * Clears the presenter's isUpdating flag on any Notification, whether it carries a value, an error
 * or completion.
 */
package app.userprofile2

import kotlin.Unit
import kotlin.jvm.functions.Function1
import io.reactivex.Notification

class StatusResetOnSuccess(
    private val viewModel: UserProfilePresenter2,
) : Function1<Notification<*>, Unit> {
    override fun invoke(response: Notification<*>) {
        viewModel.isUpdating = false
    }
}
