/*
 * Holds the logging tag as a lambda that returns a fixed string.
 */
package app.ambient

internal val KirisunLedSubscriberTag = { "kirisunLedSubscriber" }
