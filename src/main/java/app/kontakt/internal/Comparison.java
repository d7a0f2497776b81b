/*
 * Threads field-by-field equality checks through two states: each compare call on STRICT returns
 * STRICT when the pair matches and LENIENT otherwise, while LENIENT ignores its arguments and
 * returns itself. A caller chains calls such as STRICT.compareInts(1, 1).compareObjects(a, b) and
 * reads isStrict() at the end to learn whether every pair matched.
 */
package app.kontakt.internal;

import java.util.Collection;
import java.util.Iterator;

/**
 * Chained equality check: stays STRICT while all compared values are equal, LENIENT after the first mismatch.
 */
public abstract class Comparison {

    public static final Comparison STRICT = new StrictComparison();
    /**
     * Typed as the concrete class; once reached, no later call in the chain can restore STRICT.
     */
    public static final LenientComparison LENIENT = new LenientComparison();

    public abstract boolean isStrict();

    public abstract Comparison compareInts( int expected, int actual );

    public abstract Comparison compareCollections( Collection expected, Collection actual );

    public abstract Comparison compareObjects( Object expected, Object actual );

    public abstract Comparison compareBooleans( boolean expected, boolean actual );

    // region types

    private static final class StrictComparison extends Comparison {

        @Override
        public boolean isStrict() {
            return true;
        }

        @Override
        public Comparison compareBooleans( final boolean expected, final boolean actual ) {
            if ( expected == actual ) return STRICT;
            else return LENIENT;
        }

        @Override
        public Comparison compareInts( final int expected, final int actual ) {
            if ( expected == actual ) return STRICT;
            else return LENIENT;
        }

        @Override
        public Comparison compareCollections( final Collection expected, final Collection actual ) {
            // The same reference, including both null, counts as a match before any null check.
            if ( expected == actual ) return STRICT;
            if ( expected == null || actual == null ) return LENIENT;
            // Sizes are checked first so the paired loop below can call j.next() as often as
            // i.next() without running out.
            if ( expected.size() != actual.size() ) return LENIENT;
            // Elements are paired by iteration order, so [1, 2] against [2, 1] gives LENIENT; a
            // null element in expected throws NullPointerException at equals.
            for ( Iterator i = expected.iterator(), j = actual.iterator(); i.hasNext(); ) {
                if ( !i.next().equals( j.next() ) ) return LENIENT;
            }
            return STRICT;
        }

        @Override
        public Comparison compareObjects( final Object expected, final Object actual ) {
            if ( expected == actual ) return STRICT;
            if ( expected == null || actual == null ) return LENIENT;
            // Exact runtime classes must match, so Integer 1 against Long 1L is LENIENT before
            // equals runs.
            if ( !expected.getClass().equals( actual.getClass() ) ) return LENIENT;
            if ( expected.equals( actual ) ) return STRICT;
            return LENIENT;
        }
    }

    public static final class LenientComparison extends Comparison {

        @Override
        public boolean isStrict() {
            return false;
        }

        @Override
        public Comparison compareBooleans( final boolean expected, final boolean actual ) {
            // Arguments are ignored: an earlier mismatch in the chain already decided the result.
            return this;
        }

        @Override
        public Comparison compareInts( final int expected, final int actual ) {
            return this;
        }

        @Override
        public Comparison compareCollections( final Collection expected, final Collection actual ) {
            return this;
        }

        @Override
        public Comparison compareObjects( final Object expected, final Object actual ) {
            return this;
        }
    }

    // endregion

}
