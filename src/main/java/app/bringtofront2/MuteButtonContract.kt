/*
 * Adds a mute toggle action to the BaseView contract.
 */
package app.bringtofront2

import app.context.BaseView

interface MuteButtonContract : BaseView {
    fun toggleMute()
}
