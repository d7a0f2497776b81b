/*
 * Reports whether it is ready and can be asked to refresh.
 */
package app.context;

public interface Refreshable {
    boolean isReady();

    void refresh();
}
