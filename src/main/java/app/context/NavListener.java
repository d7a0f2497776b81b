/*
 * Callback given a title once a navigation has taken place.
 */
package app.context;

public interface NavListener {
    void onNavigated(String title);
}
