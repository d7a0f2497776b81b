/*
 * Holds the library version string logged when the provider is created.
 */
package com.britetia.csmlib;

public class VersionInfo
{

    public static final String version = "1.1.9";
}
