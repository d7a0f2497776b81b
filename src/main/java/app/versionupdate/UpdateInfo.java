package app.versionupdate;

import android.content.Context;

import app.service.ServiceHandle;

/**
 * Implementations supply title and subtitle text and handle refresh and reset.
 */
public interface UpdateInfo extends ServiceHandle {
    void attachContext(Context context);

    String getSubtitle();

    String getTitle();

    void refreshView();

    void reset();
}
