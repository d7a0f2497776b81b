/*
 * Lookup tables keyed by small codes: PREFIXES maps 0 to 3 to URL starts, SUFFIXES maps 0 to 13 to
 * domain endings, and HEX_DIGITS gives the uppercase hex character for 0 to 15, e.g. index 10 is
 * 'A'. All are filled once in the static initializer.
 */
package app.kontakt.internal;

import android.util.SparseArray;

import java.util.regex.Pattern;

/**
 * URL scheme prefixes, domain suffixes and hex helpers.
 */
public final class UrlConstants {

    //-------------------------------------------------------------------------------------------
    // region scheme

    public static final SparseArray<String> PREFIXES = new SparseArray<>( 4 );

    public static final SparseArray<String> SUFFIXES = new SparseArray<>( 14 );

    // endregion
    //-------------------------------------------------------------------------------------------
    // region regex

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Matches one or more hex digits in either case; matches() requires the whole string, find()
     * any run.
     */
    public static final Pattern HEX_PATTERN = Pattern.compile("[0-9a-fA-F]+");

    // endregion
    //-------------------------------------------------------------------------------------------
    // region initializer

    static {

        // Each byte cast widens back to an int key equal to the same number, since every code is
        // below 128.
        PREFIXES.put( ( byte ) 0x00, "http://www." );
        PREFIXES.put( ( byte ) 0x01, "https://www." );
        PREFIXES.put( ( byte ) 0x02, "http://" );
        PREFIXES.put( ( byte ) 0x03, "https://" );
        
        SUFFIXES.put( ( byte ) 0x00, ".com/" );
        SUFFIXES.put( ( byte ) 0x01, ".org/" );
        SUFFIXES.put( ( byte ) 0x02, ".edu/" );
        SUFFIXES.put( ( byte ) 0x03, ".net/" );
        SUFFIXES.put( ( byte ) 0x04, ".info/" );
        SUFFIXES.put( ( byte ) 0x05, ".biz/" );
        SUFFIXES.put( ( byte ) 0x06, ".gov/" );
        // Codes 0x07 to 0x0D repeat the endings of 0x00 to 0x06 without the trailing slash.
        SUFFIXES.put( ( byte ) 0x07, ".com" );
        SUFFIXES.put( ( byte ) 0x08, ".org" );
        SUFFIXES.put( ( byte ) 0x09, ".edu" );
        SUFFIXES.put( ( byte ) 0x0A, ".net" );
        SUFFIXES.put( ( byte ) 0x0B, ".info" );
        SUFFIXES.put( ( byte ) 0x0C, ".biz" );
        SUFFIXES.put( ( byte ) 0x0D, ".gov" );

    }

    // endregion

}
