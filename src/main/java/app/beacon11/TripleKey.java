/*
 * Immutable key built from two Identifiers and one Reading, any of which may be null. equals and
 * hashCode use the null-tolerant helpers at the end of the class, so null parts compare and hash
 * without throwing.
 */
package app.beacon11;

import identifiers.Identifier;
import identifiers.Reading;

public final class TripleKey {
    public final Identifier first;
    public final Identifier second;
    public final Reading third;

    public TripleKey(Identifier identifier, Identifier identifier2, Reading reading) {
        this.first = identifier;
        this.second = identifier2;
        this.third = reading;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof TripleKey)) {
            return false;
        }
        TripleKey triple = (TripleKey) obj;
        // Each part is compared through objectsEqual, so two keys whose parts are all null are
        // equal.
        return objectsEqual(this.first, triple.first) && objectsEqual(this.second, triple.second) && objectsEqual(this.third, triple.third);
    }

    public final int hashCode() {
        // XOR of the three hashes, with a null part contributing 0; swapping first and second
        // gives the same hash, but equals still tells those keys apart.
        return hashOf(this.first) ^ hashOf(this.second) ^ hashOf(this.third);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ");
        sb.append(this.first);
        sb.append(" , ");
        sb.append(this.second);
        sb.append(" : ");
        // Only the Reading's value field is printed, and a null Reading prints as "null"; e.g. "[
        // a , b : 5 ]".
        sb.append(this.third == null ? "null" : String.valueOf(this.third.value));
        sb.append(" ]");
        return sb.toString();
    }

    /**
     * Two nulls are equal; a non-null first argument decides through its own equals.
     */
    public static boolean objectsEqual(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * A null hashes to 0, keeping hashCode free of NullPointerException.
     */
    public static int hashOf(Object obj) {
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }
}
