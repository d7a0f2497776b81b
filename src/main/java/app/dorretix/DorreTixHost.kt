/*
 * Lets a view reach the feature's call controller through callSession.
 */
package app.dorretix

import app.call2.CallControllerBase
import app.context.BaseView

interface DorreTixHost : BaseView {
	val callSession: CallControllerBase
}
