/*
 * Declares one method building a T from a JsonElement, target Type and DispatcherStateSource.
 */
package app.json;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {

    T deserialize(JsonElement json, Type typeOfT, DispatcherStateSource context);
}
