/*
 * Fixed debug text logged by ConnectSessionAction before it reads the session name.
 */
package ellavel.presenter

internal val SetupVideoCallLog = { "bindView setupVideoCall" }
