/*
 * A BaseView that also exposes the call controller as callState.
 */
package app.call.log

import app.call2.CallControllerBase
import app.context.BaseView

interface CallEventSource : BaseView {
    val callState: CallControllerBase
}
