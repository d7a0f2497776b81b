/*
 * View contract that shows one user's properties together with a position index.
 */
package app.view

import app.base.BaseView
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

interface UserPropertiesView : BaseView {

  fun showUserProperties(userProperties: LwpUserProperties, index: Int)
}
