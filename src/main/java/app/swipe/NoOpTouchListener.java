/*
 * Shared touch listener that ignores every event and returns false, leaving each event unconsumed.
 */
package app.swipe;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    public static final NoOpTouchListener instance = new NoOpTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
