/*
 * Returns the fixed tag text onLeftSelfChannel each time it is invoked.
 */
package app.channel2

internal object OnLeftSelfChannelTag : () -> Any {
    override fun invoke(): Any = "onLeftSelfChannel"
}
