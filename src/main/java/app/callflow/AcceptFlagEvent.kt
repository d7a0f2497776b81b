/*
 * Call command that carries a single boolean accept flag.
 */
package app.callflow

import app.state.timed.CallCommand

class AcceptFlagEvent(
    val flag: Boolean,
) : CallCommand
