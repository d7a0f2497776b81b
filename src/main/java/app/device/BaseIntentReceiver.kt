/*
 * Abstract base adding no members; subclasses implement IntentReceiver's methods.
 */
package app.device

abstract class BaseIntentReceiver : IntentReceiver
