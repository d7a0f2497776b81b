/*
 * A marker interface that adds nothing to BaseView.
 */
package positioning

import app.context.BaseView

interface PositioningContract : BaseView {
}
