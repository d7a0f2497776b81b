/*
 * Callback that performs a navigation entry's action with the given Context.
 */
package app.context;

import android.content.Context;

public interface NavAction {
    void perform(Context context);
}
