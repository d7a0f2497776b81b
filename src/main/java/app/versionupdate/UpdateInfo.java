package app.versionupdate;

import android.content.Context;

import app.service.ServiceHandle;

/**
 * The app update as the service host hands it out (VersionChecker): the installed and the offered
 * version, starting the download of the offered one and cancelling it.
 */
public interface UpdateInfo extends ServiceHandle {
    void checkUpdate(Context context);

    String getAvailableVersion();

    String getCurrentVersion();

    void cancelUpdate();

    void release();
}
