/*
 * Logger subclass that only keeps a list reference; building one also runs the LoggerBase
 * constructor and its counter update.
 */
package app.logging;

import text.StringBuilderHelper;

import java.util.List;

import org.apache.log4j.Logger;

public final class ListLogger extends LoggerBase {

    public List<Object> items;

    // Each entry is XOR-decoded with a rolling five-value key
    static {
        // The loop makes four passes whose results go to slots 0, 1, 2 and 3 in that order, driven
        // by step going -1, 0, 1, 2; the pass with step 2 also fetches the log4j logger and ends
        // the loop.
        String[] strings = new String[4];
        String encoded = "";
        int step = -1;
        int index = 0;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            for (int pos = 0; length > pos; pos++) {
                char ch = chars[pos];
                int keyIndex = pos % 5;
                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 81 : 23 : 49 : 86 : 96));
            }
            String decoded = StringBuilderHelper.build(chars);
            if (step != 0) {
                if (step != 1) {
                    if (step != 2) {
                        strings[index] = decoded;
                        encoded = "";
                        step = 0;
                        index = 1;
                        continue;
                    }
                    strings[index] = decoded;
                    // The logger that is returned is not stored in any field.
                    Logger.getLogger(ListLogger.class);
                    break;
                }
                strings[index] = decoded;
                encoded = "";
                step = 2;
                index = 3;
            } else {
                strings[index] = decoded;
                encoded = "";
                step = 1;
                index = 2;
            }
        }
    }

    public ListLogger() {
    }

    /**
     * Stores the caller's list itself, so changes made through either reference are visible to
     * both.
     */
    public ListLogger(List<Object> items) {
        this.items = items;
    }

}
