package privatecallfsm

/** The individual call's states on the call machine (app.call3.BrideVelController's call states). */
interface PrivateCallStateMachine {

    /** A state of an individual call in progress: ringing in, ringing out or active. */
    interface CallState
}
