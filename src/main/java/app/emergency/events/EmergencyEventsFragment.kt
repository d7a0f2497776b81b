package app.emergency.events

import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog

/**
 * The full-screen dialog of incoming emergency events, under the name the hot button panel hides
 * itself by.
 */
typealias EmergencyEventsFragment = IncomingEmergencyDialog
