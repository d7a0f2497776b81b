/*
 * Binds the views of the activity_telo300k_main layout to typed fields for battery icons, battery
 * text and three text lines. inflate creates the tree unattached and adds it to a parent only on
 * request. It then calls bind. bind checks thirteen child IDs in a fixed nested order and keeps
 * eleven of them as fields together with the root. On the first missing ID it throws a
 * NullPointerException that names that ID instead of returning a partial binding.
 */
package com.norvivex.flex.hardware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityTelo300kMainBinding implements ViewBinding {
    @NonNull
    public final ImageView batteryChargingIcon;
    @NonNull
    public final ImageView batteryLevelIcon;
    @NonNull
    public final LinearLayout binaryScreenFirstLine;
    @NonNull
    public final LinearLayout binaryScreenRoot;
    @NonNull
    public final LinearLayout binaryScreenSecondLine;
    /**
     * The view with ID linearLayout_binaryScreen_thirdLine must be a RelativeLayout, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout binaryScreenThirdLine;
    @NonNull
    public final TextView batteryLevelText;
    @NonNull
    public final TextView firstLineText;
    @NonNull
    public final TextView secondLineText;
    @NonNull
    public final TextView thirdLineText;
    /**
     * Set to the view given to bind, not to a child; getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    public ActivityTelo300kMainBinding(
        @NonNull RelativeLayout rootLayout,
        @NonNull ImageView batteryChargingIcon,
        @NonNull ImageView batteryLevelIcon,
        @NonNull LinearLayout binaryScreenFirstLine,
        @NonNull LinearLayout binaryScreenRoot,
        @NonNull LinearLayout binaryScreenSecondLine,
        @NonNull RelativeLayout binaryScreenThirdLine,
        @NonNull TextView batteryLevelText,
        @NonNull TextView firstLineText,
        @NonNull TextView secondLineText,
        @NonNull TextView thirdLineText
    ) {
        this.rootLayout = rootLayout;
        this.batteryChargingIcon = batteryChargingIcon;
        this.batteryLevelIcon = batteryLevelIcon;
        this.binaryScreenFirstLine = binaryScreenFirstLine;
        this.binaryScreenRoot = binaryScreenRoot;
        this.binaryScreenSecondLine = binaryScreenSecondLine;
        this.binaryScreenThirdLine = binaryScreenThirdLine;
        this.batteryLevelText = batteryLevelText;
        this.firstLineText = firstLineText;
        this.secondLineText = secondLineText;
        this.thirdLineText = thirdLineText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same RelativeLayout that bind received as its root view.
        return (View) rootLayout;
    }

    @NonNull
    public static ActivityTelo300kMainBinding bind(@NonNull View view) {
        // id is updated just before each lookup, so when a lookup fails the thrown message names
        // that view. For example, if imageView_battery_level is missing, id is already
        // imageView_battery_level, and no later ID gets checked.
        int id = R.id.imageView_battery_charging;

        ImageView batteryChargingIcon = ViewBindings.findChildViewById(view, R.id.imageView_battery_charging);
        if (batteryChargingIcon != null) {
            id = R.id.imageView_battery_level;
            ImageView batteryLevelIcon = ViewBindings.findChildViewById(view, R.id.imageView_battery_level);
            if (batteryLevelIcon != null) {
                id = R.id.linearLayout_battery_level;
                // linearLayout_battery_level must exist, but it is only checked and not kept. The
                // battery icons and text inside it are bound one by one instead.
                if (ViewBindings.findChildViewById(view, R.id.linearLayout_battery_level) != null) {
                    id = R.id.linearLayout_binaryScreen_firstLine;
                    LinearLayout binaryScreenFirstLine = ViewBindings.findChildViewById(view, R.id.linearLayout_binaryScreen_firstLine);
                    if (binaryScreenFirstLine != null) {
                        id = R.id.linearLayout_binaryScreen_root;
                        LinearLayout binaryScreenRoot = ViewBindings.findChildViewById(view, R.id.linearLayout_binaryScreen_root);
                        if (binaryScreenRoot != null) {
                            id = R.id.linearLayout_binaryScreen_secondLine;
                            LinearLayout binaryScreenSecondLine = ViewBindings.findChildViewById(view, R.id.linearLayout_binaryScreen_secondLine);
                            if (binaryScreenSecondLine != null) {
                                id = R.id.linearLayout_binaryScreen_thirdLine;
                                RelativeLayout binaryScreenThirdLine = ViewBindings.findChildViewById(view, R.id.linearLayout_binaryScreen_thirdLine);
                                if (binaryScreenThirdLine != null) {
                                    id = R.id.textView_battery_level;
                                    TextView batteryLevelText = ViewBindings.findChildViewById(view, R.id.textView_battery_level);
                                    if (batteryLevelText != null) {
                                        id = R.id.textView_binaryScreen_firstLine;
                                        TextView firstLineText = ViewBindings.findChildViewById(view, R.id.textView_binaryScreen_firstLine);
                                        if (firstLineText != null) {
                                            id = R.id.textView_binaryScreen_secondLine;
                                            TextView secondLineText = ViewBindings.findChildViewById(view, R.id.textView_binaryScreen_secondLine);
                                            if (secondLineText != null) {
                                                id = R.id.textView_binaryScreen_thirdLine;
                                                TextView thirdLineText = ViewBindings.findChildViewById(view, R.id.textView_binaryScreen_thirdLine);
                                                if (thirdLineText != null) {
                                                    // textView_note is required but not stored; without
                                                    // it no binding is built.
                                                    if (ViewBindings.findChildViewById(view, R.id.textView_note) != null) {
                                                        // Casting the root to RelativeLayout throws
                                                        // ClassCastException if the layout's root is another
                                                        // view type.
                                                        return new ActivityTelo300kMainBinding((RelativeLayout) view, batteryChargingIcon, batteryLevelIcon, binaryScreenFirstLine, binaryScreenRoot, binaryScreenSecondLine, binaryScreenThirdLine, batteryLevelText, firstLineText, secondLineText, thirdLineText);
                                                    }
                                                    // Only this path sets id to textView_note, so the
                                                    // message reports the note view rather than
                                                    // textView_binaryScreen_thirdLine.
                                                    id = R.id.textView_note;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry form, for example
        // "<package>:id/textView_battery_level" when the battery text view is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityTelo300kMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTelo300kMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root; parent is still used for
        // layout params. When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_telo300k_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
