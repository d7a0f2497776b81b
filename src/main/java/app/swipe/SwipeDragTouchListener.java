/*
 * Touch listener that replays one swipe draw pass. It holds the callback, canvas, holder,
 * horizontal offset and state captured at construction, and hands them with each touch event to
 * SwipeCallback.handleTouch. The captured values are final, so later events still see the original
 * pass.
 */
package app.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeDragTouchListener implements View.OnTouchListener {
    public final SwipeCallback callback;
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    public final float dX;
    public final int actionState;
    public final boolean isActive;
    public final int flags;

    public SwipeDragTouchListener(SwipeCallback callback, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int actionState, boolean isActive, int flags) {
        this.callback = callback;
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;
        this.isActive = isActive;
        this.flags = flags;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SwipeCallback.handleTouch(this.callback, this.canvas, this.recyclerView, this.viewHolder, this.dX, this.actionState, this.isActive, this.flags, event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
