package app.versionupdate;

import contract.ActionHolder;

/**
 * Adds only the enabled switch to what ActionHolder declares.
 */
public interface ToggleCallback extends ActionHolder {
    void setEnabled(boolean enabled);
}
