/*
 * Wraps a backend object; each createSession call builds a new EddystoneRequest around it.
 */
package app.session;

import backend.ApiInner;
import app.request.EddystoneRequest;

public final class ApiRequest {
    public final ApiInner inner;

    public ApiRequest(ApiInner apiInner) {
        this.inner = apiInner;
    }

    public final EddystoneRequest createSession() {
        return new EddystoneRequest(this.inner);
    }
}
