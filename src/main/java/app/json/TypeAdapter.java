/*
 * Base for converters between a Java type and JSON: subclasses supply write and read on Gson
 * streams, and the final helpers wrap them for Reader, Writer, String and JsonElement tree input
 * and output. Tree conversion goes through ElementReader and ElementWriter, which stand in for a
 * stream reader and writer. nullSafe returns a wrapper that handles JSON null itself and delegates
 * every other value to this adapter.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import jsontree.ElementReader;
import jsontree.ElementWriter;

public abstract class TypeAdapter<T> {

    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;

    public final T fromJson(Reader reader) throws IOException {
        // The reader is not closed here, so the caller keeps ownership of it.
        JsonReader jsonReader = new JsonReader(reader);
        return read(jsonReader);
    }

    public final T fromJsonTree(JsonElement jsonElement) {
        try {
            return read(new ElementReader(jsonElement));
        } catch (IOException e) {
            // Tree reading works in memory, so IOException is rethrown unchecked as
            // JsonIOException to keep the signature free of checked exceptions.
            throw new JsonIOException(e);
        }
    }

    public final void toJson(Writer writer, T t) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(writer);
        write(jsonWriter, t);
    }

    public final JsonElement toJsonTree(T t) {
        try {
            ElementWriter elementWriter = new ElementWriter();
            write(elementWriter, t);
            // The tree collected by the ElementWriter during write becomes the result.
            return elementWriter.getResult();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    public final T fromJson(String json) throws IOException {
        // Unlike toJson(T), this still declares IOException, passed through from read.
        return fromJson(new StringReader(json));
    }

    public final String toJson(T t) {
        StringWriter stringWriter = new StringWriter();
        try {
            toJson(stringWriter, t);
            return stringWriter.toString();
        } catch (IOException e) {
            // A StringWriter does not fail on write, so an IOException here can only come from
            // write itself and is treated as an impossible state.
            throw new AssertionError(e);
        }
    }

    public final TypeAdapter<T> nullSafe() {
        // Anonymous subclass that calls back into the enclosing adapter for non-null values.
        return new TypeAdapter<T>() {
            public final void write(JsonWriter jsonWriter, T t) throws IOException {
                if (t == null) {
                    jsonWriter.nullValue();
                } else {
                    TypeAdapter.this.write(jsonWriter, t);
                }
            }

            public final T read(JsonReader jsonReader) throws IOException {
                // A JSON null is consumed with nextNull so the reader moves past it, then mapped
                // to a Java null without calling the wrapped read.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return null;
                }
                return TypeAdapter.this.read(jsonReader);
            }
        };
    }
}
