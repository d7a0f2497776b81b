package sip

/**
 * The push-to-talk manager as the push-to-video presenter takes it (EllaVelPresenterFactory hands
 * it PttManager).
 */
typealias SipAgent = app.ptt4.PttManager
