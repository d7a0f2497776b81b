package app.service

/**
 * An observer the service host keeps while it is registered (ServiceHost.registerListener); it
 * receives the callbacks of each listener interface it implements.
 */
interface ActionHolder
