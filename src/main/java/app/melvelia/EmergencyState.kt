/*
 * Published by showEmergency(); a fresh instance each time, equal only to itself.
 */
package app.melvelia

class EmergencyState : CallState()
