/*
 * A checked IOException subtype with no members of its own, so handlers can tell it apart from
 * other IOExceptions only by its type.
 */
package com.taskadapter.redmineapi.internal.io;

import java.io.IOException;

public class MarkedIOException extends IOException { }
