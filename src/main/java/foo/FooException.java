/*
 * Unchecked exception with no members of its own, so callers need not declare it.
 */
package foo;

public class FooException extends RuntimeException {
}
