/*
 * Shared RxJava Action whose run does nothing, usable wherever an Action is required but no work
 * is wanted.
 */
package app.userlist2;

import io.reactivex.functions.Action;

public final class EmptyTask implements Action {
    public static final EmptyTask INSTANCE = new EmptyTask();

    @Override public final void run() {
    }
}
