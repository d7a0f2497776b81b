/*
 * Fixed debug text logged each time VideoSetupSubscribeHandler is invoked.
 */
package ellavel.presenter

internal val SetupVideoCallSubscribeLog = { "bindView setupVideoCall.subscribe" }
