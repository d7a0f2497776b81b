/*
 * Immutable holder for one int value set at construction.
 */
package app.model3;

public final class IntHolder {
    public final int value;

    public IntHolder(final int value) {
        this.value = value;
    }
}
