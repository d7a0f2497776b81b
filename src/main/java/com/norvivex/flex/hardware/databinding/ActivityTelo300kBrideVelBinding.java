/*
 * Binds the views of the activity_telo300k_individual_call layout to typed fields, so callers
 * reach them without lookups. inflate creates the view tree without attaching it and adds it to a
 * parent only on request. It then passes the tree to bind. bind looks up each required child in a
 * fixed order. It either builds the binding from all of them or throws a NullPointerException that
 * names the first missing ID. Every field is final and set once in the constructor.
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

public final class ActivityTelo300kBrideVelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout binaryScreenFirstLine;
    @NonNull
    public final LinearLayout binaryScreenRoot;
    @NonNull
    public final LinearLayout binaryScreenSecondLine;
    /**
     * The view with ID linearLayout_binaryScreen_thirdLine must be a RelativeLayout. Any other
     * view type makes bind fail with ClassCastException.
     */
    @NonNull
    public final RelativeLayout binaryScreenThirdLine;
    @NonNull
    public final TextView acceptText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView firstLineText;
    @NonNull
    public final TextView rejectText;
    /**
     * This is not a child lookup: it is the view passed to bind, cast to RelativeLayout, and
     * getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView secondLineText;

    public ActivityTelo300kBrideVelBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout binaryScreenFirstLine, @NonNull LinearLayout binaryScreenRoot, @NonNull LinearLayout binaryScreenSecondLine, @NonNull RelativeLayout binaryScreenThirdLine, @NonNull TextView acceptText, @NonNull TextView cancelText, @NonNull TextView firstLineText, @NonNull TextView rejectText, @NonNull TextView secondLineText) {
        this.rootLayout = rootLayout;
        this.binaryScreenFirstLine = binaryScreenFirstLine;
        this.binaryScreenRoot = binaryScreenRoot;
        this.binaryScreenSecondLine = binaryScreenSecondLine;
        this.binaryScreenThirdLine = binaryScreenThirdLine;
        this.acceptText = acceptText;
        this.cancelText = cancelText;
        this.firstLineText = firstLineText;
        this.rejectText = rejectText;
        this.secondLineText = secondLineText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ActivityTelo300kBrideVelBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup about to happen, so when a lookup returns null the
        // message below names exactly that view. For example, if rejectText is absent, id is
        // textView_binaryScreen_reject when control falls out of the nesting.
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
                        id = R.id.textView_binaryScreen_accept;
                        TextView acceptText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_accept);
                        if (acceptText != null) {
                            id = R.id.textView_binaryScreen_cancel;
                            TextView cancelText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_cancel);
                            if (cancelText != null) {
                                id = R.id.textView_binaryScreen_firstLine;
                                TextView firstLineText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_firstLine);
                                if (firstLineText != null) {
                                    id = R.id.textView_binaryScreen_reject;
                                    TextView rejectText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_reject);
                                    if (rejectText != null) {
                                        id = R.id.textView_binaryScreen_secondLine;
                                        TextView secondLineText = ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_secondLine);
                                        if (secondLineText != null) {
                                            // textView_note must be present, but it is not stored
                                            // in any field; if it is absent, binding still aborts.
                                            if (ViewBindings.findChildViewById(rootView, R.id.textView_note) != null) {
                                                // Casting rootView to RelativeLayout throws
                                                // ClassCastException if the layout's root is another
                                                // view type.
                                                return new ActivityTelo300kBrideVelBinding((RelativeLayout) rootView, binaryScreenFirstLine, binaryScreenRoot, binaryScreenSecondLine, binaryScreenThirdLine, acceptText, cancelText, firstLineText, rejectText, secondLineText);
                                            }
                                            // Reached only when textView_note is missing, so the
                                            // message reports that ID rather than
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
        }
        // getResourceName returns the full package:type/entry form. A missing accept view
        // therefore reads as "Missing required view with ID:
        // <package>:id/textView_binaryScreen_accept".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityTelo300kBrideVelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTelo300kBrideVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only to build layout params, and the attach
        // is done by hand below. If attachToParent is true, parent must be non-null, or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_telo300k_individual_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
