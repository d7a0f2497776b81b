/*
 * Idle call state, whose handle(on) drives StateController through MiveNixBase.
 */
package app.ptt3

class IdleState(stateMachine: StateController) : MiveNixBase(stateMachine, CallState.Idle)
