/*
 * Binds the views of the activity_telo300k_search layout to typed fields for two text lines, call
 * and cancel. inflate creates the tree unattached and adds it to a parent only on request. It then
 * calls bind. bind checks nine child IDs in a fixed nested order and stores eight of them together
 * with the root. On the first missing ID it throws a NullPointerException that names that ID.
 */
package com.norvivex.flex.hardware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityTelo300kSearchBinding implements ViewBinding {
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
    public final TextView callText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView firstLineText;
    /**
     * Set to the view given to bind, not to a child; getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView secondLineText;

    public ActivityTelo300kSearchBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout binaryScreenFirstLine, @NonNull LinearLayout binaryScreenRoot, @NonNull LinearLayout binaryScreenSecondLine, @NonNull RelativeLayout binaryScreenThirdLine, @NonNull TextView callText, @NonNull TextView cancelText, @NonNull TextView firstLineText, @NonNull TextView secondLineText) {
        this.rootLayout = rootLayout;
        this.binaryScreenFirstLine = binaryScreenFirstLine;
        this.binaryScreenRoot = binaryScreenRoot;
        this.binaryScreenSecondLine = binaryScreenSecondLine;
        this.binaryScreenThirdLine = binaryScreenThirdLine;
        this.callText = callText;
        this.cancelText = cancelText;
        this.firstLineText = firstLineText;
        this.secondLineText = secondLineText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityTelo300kSearchBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the ID left in it when a lookup fails is the one
        // reported. For example, if textView_binaryScreen_call is absent, the message names that
        // ID and the cancel and line texts are never looked up.
        int id = R.id.linearLayout_binaryScreen_firstLine;

        LinearLayout binaryScreenFirstLine = ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_firstLine);
        if (binaryScreenFirstLine != null) {
            id = R.id.linearLayout_binaryScreen_root;
            LinearLayout binaryScreenRoot = ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_root);
            if (binaryScreenRoot != null) {
                id = R.id.linearLayout_binaryScreen_secondLine;
                LinearLayout binaryScreenSecondLine = ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_secondLine);
                if (binaryScreenSecondLine != null) {
                    id = R.id.linearLayout_binaryScreen_thirdLine;
                    RelativeLayout binaryScreenThirdLine = ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_thirdLine);
                    if (binaryScreenThirdLine != null) {
                        id = R.id.textView_binaryScreen_call;
                        TextView callText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_call);
                        if (callText != null) {
                            id = R.id.textView_binaryScreen_cancel;
                            TextView cancelText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_cancel);
                            if (cancelText != null) {
                                id = R.id.textView_binaryScreen_firstLine;
                                TextView firstLineText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_firstLine);
                                if (firstLineText != null) {
                                    id = R.id.textView_binaryScreen_secondLine;
                                    TextView secondLineText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_secondLine);
                                    if (secondLineText != null) {
                                        // textView_note must exist, but it is not stored; if it is
                                        // missing, binding aborts all the same.
                                        if (ViewBindings.findChildViewById(rootView, R.id.textView_note) != null) {
                                            // Casting rootView to RelativeLayout throws
                                            // ClassCastException if the layout's root is another
                                            // view type.
                                            return new ActivityTelo300kSearchBinding((RelativeLayout) rootView, binaryScreenFirstLine, binaryScreenRoot, binaryScreenSecondLine, binaryScreenThirdLine, callText, cancelText, firstLineText, secondLineText);
                                        }
                                        // Only this path sets id to textView_note, so the message
                                        // names the note view rather than
                                        // textView_binaryScreen_secondLine.
                                        id = R.id.textView_note;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form, so the message ends with something
        // like "<package>:id/textView_binaryScreen_cancel".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityTelo300kSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTelo300kSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root; parent only shapes its layout
        // params. When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_telo300k_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
