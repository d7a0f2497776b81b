/*
 * Published by showEnded(); carries no fields, so only its type is meaningful.
 */
package app.melvelia

class EndedState : CallState()
