/*
 * A call command with no data, recognised only by its type.
 */
package app.callflow

class StateMarkerA : app.state.timed.CallCommand
