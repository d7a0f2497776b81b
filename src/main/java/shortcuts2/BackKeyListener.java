/*
 * Shared key listener that reports key code 4, KeyEvent.KEYCODE_BACK, as handled for both down and
 * up events, and lets every other key through.
 */
package shortcuts2;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public static final BackKeyListener instance = new BackKeyListener();

    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int spanCount = ShortcutsFragment.spanCount;
        return i == 4;
    }
}
