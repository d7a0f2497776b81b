package app.di

import app.emergency2.EmergencyManager

/**
 * The service's events manager, as the stop task names it: the host's emergency gateway
 * ([ServiceManagerImpl.getEmergencyGateway]), an EmergencyManager holding the event streams it set up.
 */
internal fun ServiceManagerImpl.eventsManager(): EmergencyManager =
    ServiceManagerImpl.getEmergencyGateway(this) as EmergencyManager
