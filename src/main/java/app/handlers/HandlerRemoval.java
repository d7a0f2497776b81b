/*
 * Handle whose dispose calls removeCallbacks on the owner's handler field, passing the stored
 * task.
 */
package app.handlers;

import tasks.DisposableHandle;

public final class HandlerRemoval implements DisposableHandle {
    public final HandlerDispatcher owner;
    public final Runnable task;

    public HandlerRemoval(HandlerDispatcher owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void dispose() {
        owner.handler.removeCallbacks(task);
    }
}
