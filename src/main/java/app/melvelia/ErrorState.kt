/*
 * Published by showError(); as a plain class, two instances never compare equal.
 */
package app.melvelia

class ErrorState : CallState()
