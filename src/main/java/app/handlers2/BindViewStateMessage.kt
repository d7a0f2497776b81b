/*
 * Builds bindView state= followed by the given state's name.
 */
package app.handlers2

import app.state.LwpState

class BindViewStateMessage(private val state: LwpState) : () -> String {
    override fun invoke(): String = "bindView state=".let { buildString { append(it) } + state.name }
}
