/*
 * Sealed root of the state objects that MelveLiaControllerImpl publishes to observers.
 */
package app.melvelia

sealed class CallState
