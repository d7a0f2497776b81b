/*
 * Holder for a single backend session object, fixed at construction.
 */
package app.session;

import backend.SessionInner;

public final class SessionHandle {
    public final SessionInner inner;

    public SessionHandle(SessionInner sessionInner) {
        this.inner = sessionInner;
    }
}
