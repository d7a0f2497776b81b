/*
 * Declares one method returning a TypeAdapter for a Gson and TypeToken.
 */
package app.json;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {

    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken);
}
