/*
 * Declares one method reading a Number from a Gson JsonReader.
 */
package app.json;

import com.google.gson.stream.JsonReader;

public interface ToNumberStrategy {

    Number readNumber(JsonReader in);
}
