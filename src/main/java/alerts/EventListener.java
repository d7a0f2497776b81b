/*
 * Callback with one no-argument method, called to signal an update.
 */
package alerts;

public interface EventListener {

    void onUpdate();

}
