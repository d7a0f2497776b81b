/*
 * An Rx Action that picks its work by task id when run: IDLE (0) does nothing, LOAD (1) constructs
 * a LocationPermissionError, and SHUTDOWN (2) logs the ConnectEndMessage instance at verbose
 * level.
 */
package app.messagelist;

import app.analytics.AutoTagLogger;

import app.di.ConnectEndMessage;

import app.indoor.LocationPermissionError;
import io.reactivex.functions.Action;


public final class StartupTask implements Action {
    public static final StartupTask IDLE = new StartupTask(0);
    public static final StartupTask LOAD = new StartupTask(1);
    public static final StartupTask SHUTDOWN = new StartupTask(2);

    public final int taskId;

    public StartupTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                break;
            case 1:
                new LocationPermissionError();
                break;
            // Every id other than 0 and 1 lands here, not only 2.
            default:
                AutoTagLogger.verbose(ConnectEndMessage.Companion.getInstance());
                break;
        }
    }
}
