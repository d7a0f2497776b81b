package app.service

/**
 * A component the service host hands out by type (ServiceHost.getComponent): managers, stores
 * and controllers of the running service.
 */
interface ServiceHandle
