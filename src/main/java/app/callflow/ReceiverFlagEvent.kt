/*
 * Call command that carries a single boolean receiver flag.
 */
package app.callflow

import app.state.timed.CallCommand

class ReceiverFlagEvent(
    val flag: Boolean,
) : CallCommand
