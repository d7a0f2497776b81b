/*
 * A FeatureMenuItem whose title, icon resource, order, destination, action, visibility and target
 * class are fixed at construction in final fields. It has no drawable and no badge source, so
 * getIconDrawable gives null and observeBadge gives an empty Observable, and isHiddenByDefault
 * always reports false.
 */
package app.context;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;


public final class SimpleNavEntry implements FeatureMenuItem {
    public final Class targetClass;
    public final int titleRes;
    public final int iconRes;
    public final NavExtras extras;
    public final boolean visible;
    public final NavExtras secondaryExtras;
    public final NavAction action;
    public final Observable badgeCount;
    public final int order;

    public SimpleNavEntry(
            int titleRes,
            int iconRes,
            int order,
            NavExtras extras,
            NavAction action,
            boolean visible,
            Class targetClass) {

        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.order = order;
        this.extras = extras;
        // The only constructor sets secondaryExtras and badgeCount to null, so they are always
        // null.
        this.secondaryExtras = null;
        this.action = action;
        this.visible = visible;
        this.targetClass = targetClass;
        this.badgeCount = null;
    }

    @Override
    public final Class<? extends NavScreen> getFeatureClass() {
        // targetClass is a raw Class, so it is returned through an unchecked conversion.
        return targetClass;
    }

    @Override
    public final NavExtras getDestination() {
        return extras;
    }

    @NonNull
    @Override
    public final Observable<Integer> observeBadge() {
        return badgeCount != null ? badgeCount : Observable.empty();
    }

    @Override
    public final void attachContext(Context context) {
        // A null action is allowed here; attaching a context then does nothing.
        if (action != null) {
            action.perform(context);
        }
    }

    @Override
    public final boolean isActive() {
        return visible;
    }

    @Override
    public final boolean isHiddenFromMenus() {
        // Always false, unlike BuiltNavEntry, which reports its builder's hiddenFromMenus flag.
        return false;
    }

    @Override
    public final boolean isHiddenByDefault() {
        return false;
    }

    @Override
    public final int getIcon() {
        return iconRes;
    }

    @Override
    public final int getOrder() {
        return order;
    }

    @Override
    public final int getTitle() {
        return titleRes;
    }

    @Nullable
    @Override
    public final Drawable getIconDrawable() {
        // No drawable is built; the icon exists only as the resource id from getIcon.
        return null;
    }
}
