/*
 * Lambda giving the fixed log text for finishing a session on send.
 */
package app.emergency5

internal val FinishSessionLogger = {"sendEmergency finishSession" }
