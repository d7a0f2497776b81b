/*
 * Call command carrying no data; only its type distinguishes it.
 */
package app.callflow

import app.state.timed.CallCommand

class EmptyMarker : CallCommand
