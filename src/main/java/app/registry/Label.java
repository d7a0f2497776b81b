/*
 * Fixed set of three labels whose text comes from a table decoded at class load; ListenerRegistry
 * uses them as record levels and compares them by identity.
 */
package app.registry;

import text.StringBuilderHelper;

import java.io.Serializable;

public final class Label implements Serializable {
    /**
     * Being transient, the text is not written when a Label is serialized.
     */
    public final transient String text;

    public Label(String text) {
        this.text = text;
    }

    public static final Label FIRST;
    public static final Label SECOND;
    public static final Label THIRD;

    static {
        // Each entry is decoded by XORing every char with a key that cycles every five positions;
        // for example, position 7 uses 7 % 5 = 2, which selects key 111.
        String[] encoded = {"", "", "", "", "", ""};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 127;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 8;
                        break;
                    default:
                        key = 47;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            strings[index] = StringBuilderHelper.fromChars(chars);
        }

        // Only entries 3, 1 and 0 of the decoded table are used.
        FIRST  = new Label(strings[3]);
        SECOND = new Label(strings[1]);
        THIRD  = new Label(strings[0]);
    }

    /**
     * Equality stays identity-based, which matches the == level checks in ListenerRegistry.
     */
    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }
    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final String toString() {
        return text;
    }
}
