/*
 * Ignores its Boolean argument and has the presenter's session holder run ConnectSessionAction
 * with the same presenter and activity.
 */
package ellavel.presenter

import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

internal class ConnectOnVideoSwitchAction(private val presenter: VideoCallPresenter, private val activity: TTPtvActivity) : (Boolean?) -> Unit {
    override fun invoke(t: Boolean?) {
        presenter.sessionHolder.useFeature(
            ConnectSessionAction(presenter, activity)
        )
    }
}
