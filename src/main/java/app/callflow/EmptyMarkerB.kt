/*
 * Data-free call command, a type separate from EmptyMarker.
 */
package app.callflow

import app.state.timed.CallCommand

class EmptyMarkerB : CallCommand
