/*
 * Interface with one no-argument apply method that returns a boolean.
 */
package condition;

public interface Condition<T> {

    public boolean apply();
}
