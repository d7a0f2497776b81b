/*
 * Builds an int hash by multiply-and-add: the running value starts at 17 and each appended item
 * turns it into 37 * value + itemHash, so the order of appends changes the result. Append methods
 * return the builder for chaining, and build() hands back the total and resets to 17 so the
 * instance can start a new hash. Arithmetic wraps on int overflow without error.
 */
package app.kontakt.internal;

import java.util.Collection;
import java.util.Map;

/**
 * Accumulates a hash code from appended values.
 */
public final class HashCodeBuilder {

    private static final ThreadLocal<Map<String, HashCodeBuilder>> BUILDER_MAP_TL = new ThreadLocal<>();

    /**
     * Running total, open to direct reads and writes; hashCode() reports it as is, so it changes
     * with every append.
     */
    public int value;

    public HashCodeBuilder() {
        value = 17;
    }

    public final HashCodeBuilder appendBoolean( final boolean val ) {
        // True adds 0 and false adds 1; from a fresh builder, true gives 629 and false 630.
        value = 37 * value + ( val ? 0 : 1 );
        return this;
    }

    public final HashCodeBuilder appendInt( final int val ) {
        value = 37 * value + val;
        return this;
    }

    public final HashCodeBuilder appendLong( final long val ) {
        // The shift binds before the XOR, folding the high 32 bits into the low ones, and the cast
        // keeps the low 32 bits. For 1L << 32 the fold gives 1, so the value becomes 37 * value +
        // 1.
        value = 37 * value + ( int ) ( val ^ val >> 32 );
        return this;
    }

    public final HashCodeBuilder appendDouble( final double val ) {
        return appendLong( Double.doubleToLongBits( val ) );
    }

    public final HashCodeBuilder appendBytes( final byte[] values ) {
        if ( values == null ) {
            // A null array still advances the total by the multiplier, while an empty array leaves
            // it unchanged.
            value *= 37;
        } else for ( final byte value : values ) {
            this.value = this.value * 37 + value;
        }
        return this;
    }

    public final HashCodeBuilder appendObject( final Object val ) {
        if ( val == null ) {
            value *= 37;
        } else if ( val.getClass().isArray() ) {
            if ( val instanceof long[] ) {
                final long[] values = ( long[] ) val;
                for ( final long value : values ) {
                    appendLong( value );
                }
            } else if ( val instanceof int[] ) {
                final int[] values = ( int[] ) val;
                for ( final int value : values ) {
                    appendInt( value );
                }
            } else if ( val instanceof short[] ) {
                final short[] values = ( short[] ) val;
                for ( final short value : values ) {
                    this.value = this.value * 37 + value;
                }
            } else if ( val instanceof char[] ) {
                final char[] values = ( char[] ) val;
                for ( final char value : values ) {
                    this.value = this.value * 37 + value;
                }
            } else if ( val instanceof byte[] ) {
                appendBytes( ( byte[] ) val );
            } else if ( val instanceof double[] ) {
                final double[] values = ( double[] ) val;
                for ( final double value : values ) {
                    appendDouble( value );
                }
            } else if ( val instanceof float[] ) {
                final float[] values = ( float[] ) val;
                for ( final float value : values ) {
                    this.value = this.value * 37 + Float.floatToIntBits( value );
                }
            } else if ( val instanceof boolean[] ) {
                final boolean[] values = ( boolean[] ) val;
                for ( final boolean value : values ) {
                    appendBoolean( value );
                }
            } else {
                final Object[] values = ( Object[] ) val;
                for ( final Object value : values ) {
                    appendObject( value );
                }
            }
        } else {
            value = 37 * value + val.hashCode();
        }
        return this;
    }

    public final HashCodeBuilder appendCollection( final Collection collection ) {
        if ( collection == null ) {
            value *= 37;
        } else for ( final Object object : collection ) {
            // A null element throws NullPointerException here, while appendObject accepts null.
            value = 37 * value + object.hashCode();
        }
        return this;
    }

    public final int build() {
        final int value = this.value;
        // Reset so the next sequence starts from the same seed; from a fresh builder,
        // appendInt(5).build() returns 37 * 17 + 5 = 634 and leaves the builder at 17.
        this.value = 17;
        return value;
    }

    @Override
    public int hashCode() {
        return value;
    }

}
