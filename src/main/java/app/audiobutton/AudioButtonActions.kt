/*
 * Adds a single toggle action on top of the BaseView contract.
 */
package app.audiobutton

import app.context.BaseView

interface AudioButtonActions : BaseView {

    fun toggle()

}
