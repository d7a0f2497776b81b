/*
 * Abstract LoggerBase subclass with no members; ListenerRegistry extends it.
 */
package app.registry;

import app.logging.LoggerBase;

public abstract class BaseStore extends LoggerBase {
}
