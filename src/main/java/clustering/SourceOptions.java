/*
 * Empty HashMap subclass mapping string keys to arbitrary option values.
 */
package clustering;

import java.util.HashMap;

public final class SourceOptions extends HashMap<String, Object> {
}
