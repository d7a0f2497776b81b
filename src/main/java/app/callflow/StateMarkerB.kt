/*
 * A call command with no data, recognised only by its type.
 */
package app.callflow

class StateMarkerB : app.state.timed.CallCommand
