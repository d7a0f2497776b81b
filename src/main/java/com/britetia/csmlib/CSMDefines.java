/*
 * Declares an empty public class with no members or behavior.
 */
package com.britetia.csmlib;

public class CSMDefines {
}
