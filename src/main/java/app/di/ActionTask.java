/*
 * RxJava Action whose behaviour depends on an int id fixed at construction. Two shared instances
 * cover ids 0 and 1.
 */
package app.di;

import app.analytics.AutoTagLogger;

import com.norvivex.flex.service.managers.transfer.TransferActionActivity;

import io.reactivex.functions.Action;

public final class ActionTask implements Action {
    public static final ActionTask ACTION_ZERO = new ActionTask(0);
    public static final ActionTask ACTION_ONE = new ActionTask(1);
    public final int actionId;

    public ActionTask(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        // Id 0 passes a fixed object to AutoTagLogger.verbose. Every other id, including 1, only
        // reads a static field and returns.
        switch (this.actionId) {
            case 0:
                AutoTagLogger.verbose(FilterApplier.INSTANCE);
                return;
            default:
                // Only reads the activity's static field.
                int i = TransferActionActivity.NO_FLAGS;
                return;
        }
    }
}
