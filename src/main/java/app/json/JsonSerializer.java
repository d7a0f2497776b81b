/*
 * Declares one method turning a T into a JsonElement, given its Type and a ChannelListFragment.
 */
package app.json;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {

    JsonElement serialize(T src, Type typeOfSrc, ChannelListFragment context);
}
