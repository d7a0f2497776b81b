/*
 * Mutable pair of value and level that ListenerRegistry stores per key; the value may be null.
 */
package app.registry;

import java.io.Serializable;

public final class Record implements Serializable {
    public String value;
    public Label level;

    public Record(String value, Label level) {
        this.value = value;
        this.level = level;
    }
}
