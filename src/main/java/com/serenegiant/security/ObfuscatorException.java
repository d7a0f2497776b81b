/*
 * Declares a checked exception type with no fields or added constructors.
 */
package com.serenegiant.security;

public class ObfuscatorException extends Exception {
}
