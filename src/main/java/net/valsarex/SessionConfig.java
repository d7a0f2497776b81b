/*
 * Declares a final session type that adds nothing to what BaseSession provides.
 */
package net.valsarex;

import session.BaseSession;

public final class SessionConfig extends BaseSession {
}
