/*
 * Published by showRinging(); a new marker instance is emitted on every call.
 */
package app.melvelia

class RingingState : CallState()
