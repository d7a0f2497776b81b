package app.notification;

import app.model2.UserEntry;
import app.service.ActionHolder;

import java.util.HashMap;

/**
 * Interface defining callbacks
 * for notifications received by
 * {@link ConnectionService}.
 */
public interface ServiceListener extends ActionHolder {
    /**
     * Called when {@link ConnectionService}
     * receives a notification from another user that contains data.
     * @param type the type of the received notification.
     * @param data the data received by notification.
     * @param sender the user that sent the notification.
     */
    void onDataNotification(String type, byte[] data, UserEntry sender);

    /**
     * Called when {@link ConnectionService}
     * receives a notification from another user that contains configuration data or no data.
     * @param type the type of the received notification.
     * @param configs the configuration data received.
     * @param sender the user that sent the notification.
     */
    void onConfigNotification(String type, HashMap<String, String> configs, UserEntry sender);
}
