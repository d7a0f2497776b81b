/*
 * Binds the fragment_guard_tours_all layout to a ConstraintLayout root and five children: a
 * LinearLayout, a RecyclerView, two TextViews and a spacer View. Both inflate overloads create the
 * view tree and pass it to bind. bind casts the root first, then looks up seven IDs in order. If
 * any is absent, it throws with the name of the first missing one. ivWelsaFenListeningPointsIcon
 * and tvWelsaFenListeningPointsTitle must be present, but neither is kept as a field.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class FragmentPelleTiaAllBinding implements ViewBinding {
    /**
     * The ConstraintLayout that getRoot returns; bind sets it by casting the view it receives.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Each field below comes from a lookup that bind has already checked for null, so callers can
     * use them without null checks.
     */
    @NonNull
    public final LinearLayout llWelsaFenListeningPoints;

    @NonNull
    public final RecyclerView recyclerViewPelleTiaAllList;

    @NonNull
    public final TextView textViewPelleTiaAllNothingAssigned;

    @NonNull
    public final TextView tvWelsaFenListeningPointsAmount;

    @NonNull
    public final View vWelsaFenListeningPointsSpacer;

    /**
     * Assigns the views in parameter order without checking them. bind calls this only once all
     * seven lookups have passed.
     */
    public FragmentPelleTiaAllBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llWelsaFenListeningPoints,
            @NonNull RecyclerView recyclerViewPelleTiaAllList,
            @NonNull TextView textViewPelleTiaAllNothingAssigned,
            @NonNull TextView tvWelsaFenListeningPointsAmount,
            @NonNull View vWelsaFenListeningPointsSpacer) {
        this.rootView = rootView;
        this.llWelsaFenListeningPoints = llWelsaFenListeningPoints;
        this.recyclerViewPelleTiaAllList = recyclerViewPelleTiaAllList;
        this.textViewPelleTiaAllNothingAssigned = textViewPelleTiaAllNothingAssigned;
        this.tvWelsaFenListeningPointsAmount = tvWelsaFenListeningPointsAmount;
        this.vWelsaFenListeningPointsSpacer = vWelsaFenListeningPointsSpacer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPelleTiaAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPelleTiaAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The class inflates fragment_guard_tours_all, and bind expects that layout's IDs. Passing
        // the parent yields matching layout params, and attachToParent then requires a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.fragment_guard_tours_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPelleTiaAllBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Casting before the lookups means a root of the wrong type throws ClassCastException
            // before any missing child is reported.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // Worked case: if only the icon is missing, bind stops here. The message names
            // ivWelsaFenListeningPointsIcon, and none of the six IDs after it is looked up.
            id = R.id.ivWelsaFenListeningPointsIcon;
            ImageView ivWelsaFenListeningPointsIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivWelsaFenListeningPointsIcon == null) {
                break missingId;
            }

            id = R.id.llWelsaFenListeningPoints;
            LinearLayout llWelsaFenListeningPoints = ViewBindings.findChildViewById(rootView, id);
            if (llWelsaFenListeningPoints == null) {
                break missingId;
            }

            id = R.id.recyclerViewPelleTiaAllList;
            RecyclerView recyclerViewPelleTiaAllList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPelleTiaAllList == null) {
                break missingId;
            }

            id = R.id.textViewPelleTiaAllNothingAssigned;
            TextView textViewPelleTiaAllNothingAssigned = ViewBindings.findChildViewById(rootView, id);
            if (textViewPelleTiaAllNothingAssigned == null) {
                break missingId;
            }

            id = R.id.tvWelsaFenListeningPointsAmount;
            TextView tvWelsaFenListeningPointsAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvWelsaFenListeningPointsAmount == null) {
                break missingId;
            }

            // The title must be present for bind to succeed even though no field holds it.
            id = R.id.tvWelsaFenListeningPointsTitle;
            TextView tvWelsaFenListeningPointsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWelsaFenListeningPointsTitle == null) {
                break missingId;
            }

            id = R.id.vWelsaFenListeningPointsSpacer;
            View vWelsaFenListeningPointsSpacer = ViewBindings.findChildViewById(rootView, id);
            if (vWelsaFenListeningPointsSpacer == null) {
                break missingId;
            }

            // The two TextView arguments share a type, so their position here is the only thing
            // that pairs each one with its field.
            return new FragmentPelleTiaAllBinding(root,
                    llWelsaFenListeningPoints, recyclerViewPelleTiaAllList,
                    textViewPelleTiaAllNothingAssigned, tvWelsaFenListeningPointsAmount,
                    vWelsaFenListeningPointsSpacer);
        }
        // id still holds the ID assigned just before the failed lookup, and getResourceName turns
        // it into a readable package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
