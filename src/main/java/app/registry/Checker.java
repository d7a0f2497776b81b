/*
 * Per-key veto hook: returning false rejects the value offered for the key.
 */
package app.registry;

public interface Checker {
    boolean check(String key, String value);
}
