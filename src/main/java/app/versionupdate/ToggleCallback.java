/*
 * Action holder that can also be switched on or off.
 */
package app.versionupdate;

import app.service.ActionHolder;

public interface ToggleCallback extends ActionHolder {
    void setEnabled(boolean enabled);
}
