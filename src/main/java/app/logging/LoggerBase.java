/*
 * Base for the loggers: its static block fills decodedStrings once, when the class is loaded, and
 * each constructor updates the shared counter in MessageCacheUpdater under that class's monitor.
 * Subclasses such as ListLogger reach that counter update through their implicit super call.
 */
package app.logging;

import text.StringBuilderHelper;
import messaging.MessageCacheUpdater;

import java.util.HashMap;

import org.apache.log4j.Logger;

public abstract class LoggerBase {
    /**
     * Published only after all seven slots are filled; the last statement of the static block
     * assigns it.
     */
    public static final String[] decodedStrings;

    public static int sequence;

    // Each entry is XOR-decoded with a rolling five-value key
    static {
        // Seven passes fill slots 0 to 6 in order as step goes -1, 0, 1, 2, 3, 4, 5; the pass with
        // step 5 writes the last slot and ends the loop.
        String[] strings = new String[7];
        String encoded = "";
        int step = -1;
        int index = 0;
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            for (int pos = 0; length > pos; pos++) {
                char ch = chars[pos];
                int keyIndex = pos % 5;
                chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 124 : 43 : 94 : 127 : 81));
            }
            String decoded = StringBuilderHelper.build(chars);
            if (step != 0) {
                if (step != 1) {
                    if (step != 2) {
                        if (step != 3) {
                            if (step != 4) {
                                if (step != 5) {
                                    strings[index] = decoded;
                                    encoded = "";
                                    step = 0;
                                    index = 1;
                                    continue;
                                }
                                strings[index] = decoded;
                                break;
                            }
                            strings[index] = decoded;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue;
                        }
                        strings[index] = decoded;
                        encoded = "";
                        step = 4;
                        index = 5;
                        continue;
                    }
                    strings[index] = decoded;
                    encoded = "";
                    step = 3;
                    index = 4;
                    continue;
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
        decodedStrings = strings;
        Logger.getLogger(LoggerBase.class);
    }


    public LoggerBase() {
        String label = decodedStrings[3];
        String message = MessageCacheUpdater.message;
        // Locking on the class object serialises this update with any other code that locks
        // MessageCacheUpdater.class.
        synchronized (MessageCacheUpdater.class) {
            // When baseValue and counter are both -1 the message is printed to standard error and
            // the counter is left as it is.
            if (MessageCacheUpdater.baseValue == -1L && MessageCacheUpdater.counter == -1L) {
                System.err.println(MessageCacheUpdater.message);
            } else {
                // Wraps at one billion: a counter of 999999999 becomes 1000000000, meets the limit
                // and is reset to 0.
                if ((MessageCacheUpdater.counter += 1L) >= 1000000000L) {
                    MessageCacheUpdater.counter = 0L;
                }
            }
        }
        new HashMap<>();
    }
}
