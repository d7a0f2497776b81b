/*
 * Contract for a releasable resource whose release state can be queried.
 */
package app.disposables;

public interface Disposable {

    void dispose();


    boolean isDisposed();
}
