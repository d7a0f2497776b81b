/*
 * Callback that receives a long timestamp each time the time updates.
 */
package app.emergency7;

public interface TimeListener {

    void onTimeUpdate(long timestamp);

}
