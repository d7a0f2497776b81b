/*
 * Collects one navigation entry's settings in public fields and turns them into a FeatureMenuItem.
 * build makes a four-state icon from iconRes tinted with the color fields, stores it in
 * iconDrawable, and wraps the builder itself in the nested BuiltNavEntry, which reads the fields
 * live on each call. build reads iconRes and the colors when it runs, so changing them later does
 * not change the icon. Fields the entry reads, such as visible or badgeCount, can still change
 * afterwards, and the entry reports the new values.
 */
package app.context;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.norvivex.flex.novatek.R;

import app.util.StateDrawableBuilder;
import io.reactivex.Observable;


public final class NavEntryBuilder {
    @StringRes
    public int titleRes;

    @DrawableRes
    public int iconRes;

    @ColorRes
    public int colorDefault = R.color.green_3;

    @ColorRes
    public int colorChecked = R.color.green_3;

    @ColorRes
    public int colorPressed = R.color.green_5;

    /**
     * Passed to the StateDrawableBuilder when build runs.
     */
    public Context context;
    public StateListDrawable iconDrawable;
    public NavExtras extras;
    public Observable<Integer> badgeCount;
    /**
     * No default: the built entry calls it without a null check, so it must be set before a
     * context is attached.
     */
    public NavAction action;
    public boolean visible;
    /**
     * hiddenFromMenus and alwaysShow start false; visible, order and the resources start at zero.
     */
    public boolean hiddenFromMenus = false;
    public boolean alwaysShow = false;
    public int order;
    public Class<? extends NavScreen> targetClass;

    public NavEntryBuilder(Context context, Class<? extends NavScreen> targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    public final FeatureMenuItem build() {
        StateDrawableBuilder builder = new StateDrawableBuilder(context);
        builder.addState(StateDrawableBuilder.pressedState, iconRes, colorDefault);
        // The focused state always uses the green_5 resource, whatever the color fields hold.
        builder.addState(StateDrawableBuilder.focusedState, iconRes, R.color.green_5);
        builder.addState(StateDrawableBuilder.selectedState, iconRes, colorChecked);
        // The any-state entry goes last because a StateListDrawable uses the first entry whose
        // states match, so a catch-all added earlier would hide the pressed, focused and selected
        // entries.
        builder.addState(StateDrawableBuilder.anyState, iconRes, colorPressed);
        iconDrawable = builder.stateDrawable;

        // The entry holds this builder, not a copy, so two entries built from one builder share
        // every field.
        return new BuiltNavEntry(this);
    }

    public static final class BuiltNavEntry implements FeatureMenuItem {
        public final NavEntryBuilder builder;

        public BuiltNavEntry(NavEntryBuilder builder) {
            this.builder = builder;
        }

        @Override
        public final Class<? extends NavScreen> getFeatureClass() {
            return builder.targetClass;
        }

        @Override
        public final NavExtras getDestination() {
            return builder.extras;
        }

        @NonNull
        @Override
        public final Observable<Integer> observeBadge() {
            return builder.badgeCount != null ? builder.badgeCount : Observable.empty();
        }

        @Override
        public final void attachContext(Context context) {
            builder.action.perform(context);
        }

        @Override
        public final boolean isActive() {
            return builder.visible;
        }

        @Override
        public final boolean isHiddenFromMenus() {
            // isHiddenFromMenus reports the builder's hiddenFromMenus flag and isActive its visible flag.
            return builder.hiddenFromMenus;
        }

        @Override
        public final boolean isHiddenByDefault() {
            return builder.alwaysShow;
        }

        @Override
        public final int getIcon() {
            return builder.iconRes;
        }

        @Override
        public final int getOrder() {
            return builder.order;
        }

        @Override
        public final int getTitle() {
            return builder.titleRes;
        }

        @Override
        public final Drawable getIconDrawable() {
            return builder.iconDrawable;
        }
    }
}
