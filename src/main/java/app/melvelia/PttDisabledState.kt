/*
 * Published by showDisabled(); a field-less marker subclass of CallState.
 */
package app.melvelia

class PttDisabledState : CallState()
