package app.lifecycle

/**
 * A part of the app whose life follows the app's own (emergency3.EmergencyCallbacks is one). Its
 * callers only name the type, so it declares no members.
 */
interface AppLifecycle
