/*
 * Applies the server's answer to a status change. It compares the returned profile's "Status"
 * entry with the requested status name. On a match it rebuilds every role so that only entries
 * equal to the selected status are marked selected, then emits the result on rolesSubject.
 * Otherwise it logs the mismatch and emits a failure message resource for the view.
 */
package app.userprofile2

import app.analytics.AutoTagLogger
import app.userprofile.model.Status2
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.flex.novatek.R
import kotlin.Unit
import kotlin.jvm.functions.Function1

class StatusUpdateHandler(
    private val selectedModel: Status2,
    private val viewModel: UserProfilePresenter2,
) : Function1<UserProfile, Unit> {
    override fun invoke(response: UserProfile) {
        if (response.profile["Status"] == selectedModel.name) {
            // The value!! operator throws when no roles have been emitted yet. For example,
            // statuses A, B and C with B selected become A false, B true and C false, while the
            // other fields are copied.
            val newRoles =
                viewModel.rolesSubject.value!!.map { role ->
                    role.copy(
                        statuses =
                            role.statuses.map { status ->
                                status.copy(selected = status.status == selectedModel)
                            },
                    )
                }
            viewModel.rolesSubject.onNext(newRoles)
        } else {
            AutoTagLogger.debug(StatusUpdateFailureLog(selectedModel, response)::invoke)
            viewModel.messageResIdSubject.onNext(R.string.userprofile_status_change_failed)
        }
    }
}
