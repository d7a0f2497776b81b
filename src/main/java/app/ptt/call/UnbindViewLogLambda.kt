/*
 * Provides constant text for a debug log about unbinding.
 */
package app.ptt.call

object UnbindViewLogLambda : () -> String{
    override fun invoke(): String {
        return "unbindView"
    }
}
