/*
 * Callable whose result depends on an integer kind fixed at construction, each kind reading its
 * own type of source object.
 */
package callrequest;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestFilters;

import app.model2.UserEntry;
import app.codec.ByteCodec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import java.util.Collections;

public final class ConnectionCallable implements Callable {
    public final int kind;
    public final Object source;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // Kind 0 expects a UserEntry and returns a user-ID filter. Every other kind expects a
        // ByteCodec.BodyHolder and returns its body, so a source of the wrong type fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                UserEntry userEntry = (UserEntry) this.source;
                CallRequestFilters.UserId filter = new CallRequestFilters.UserId();
                // The filter holds exactly one value, the user ID as a string; for example, ID 42
                // gives the list ["42"].
                filter.setIn_value(Collections.singletonList(String.valueOf(userEntry.userId)));
                return filter;
            default:
                ByteCodec.BodyHolder bodyHolder = (ByteCodec.BodyHolder) this.source;
                Charset charset = StandardCharsets.UTF_8;
                return bodyHolder.getBody();
        }
    }

    public ConnectionCallable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
