/*
 * Call command with no data.
 */
package app.callflow

import app.state.timed.CallCommand

class EmptyEvent : CallCommand
