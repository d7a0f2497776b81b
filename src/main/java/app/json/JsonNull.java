/*
 * Singleton JSON null element: every JsonNull equals every other and shares one hash, so extra
 * instances from the deprecated constructor behave like INSTANCE.
 */
package app.json;

import com.google.gson.JsonElement;

public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    @Deprecated
    public JsonNull() {
    }

    public JsonElement deepCopy() {
        // A null carries no state, so the shared instance serves as its copy.
        return INSTANCE;
    }

    public boolean equals(Object obj) {
        return this == obj || obj instanceof JsonNull;
    }

    public int hashCode() {
        return JsonNull.class.hashCode();
    }
}
