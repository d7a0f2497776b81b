/*
 * Presents a NavEntryBuilder as a FeatureMenuItem without copying anything. Each getter reads the
 * builder's public field at the moment it is called, so changes made to the builder after
 * construction show through the entry. The drawable is whatever iconDrawable holds, which stays
 * null until the builder's build method fills it in, unless it was set directly.
 */
package app.context;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import io.reactivex.Observable;


public final class BuiltNavEntry implements FeatureMenuItem {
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
        // A null badge source becomes an empty Observable, so subscribers complete at once instead
        // of receiving null.
        return builder.badgeCount != null ? builder.badgeCount : Observable.empty();
    }

    @Override
    public final void attachContext(Context context) {
        // Precondition: the builder's action must be set, because it is called without a null
        // check.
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
