/*
 * Published by showPttActive(), not by any method named idle; carries no data.
 */
package app.melvelia

class IdleState : CallState()
