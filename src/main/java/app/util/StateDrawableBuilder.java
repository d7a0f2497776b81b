/*
 * Fluent builder for a StateListDrawable: each addState call loads a drawable resource, tints a
 * private copy with a colour resource and adds it under the given state set. The shared state
 * arrays are the usual keys, and the result is read from the stateDrawable field.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public final class StateDrawableBuilder {

    public static final int[] pressedState = new int[]{android.R.attr.state_pressed};
    public static final int[] focusedState = new int[]{android.R.attr.state_focused};
    public static final int[] selectedState = new int[]{android.R.attr.state_selected};
    /**
     * The wildcard matches every state; StateListDrawable uses the first entry that matches, so
     * this entry belongs after the more specific ones.
     */
    public static final int[] anyState = StateSet.WILD_CARD;

    public StateListDrawable stateDrawable;
    public Context context;

    public StateDrawableBuilder(Context context) {
        this.context = context;
        stateDrawable = new StateListDrawable();
    }

    public final StateDrawableBuilder addState(int[] stateSet, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        // An entry without an icon (resource 0, as the task edit screen's save entry) gets no state.
        if (drawableRes == 0) {
            return this;
        }
        // Reads the colour through the context's resources, so the context's configuration decides
        // which colour resource is used.
        int color = context.getResources().getColor(colorRes);
        Drawable drawable = DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableRes));
        // mutate gives this wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        drawable.mutate();
        DrawableCompat.setTint(drawable, color);
        stateDrawable.addState(stateSet, drawable);
        return this;
    }
}
