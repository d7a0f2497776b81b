/*
 * View binding whose root is the caller's parent view rather than a root of its own. inflate
 * requires a parent, adds the ptvm_view_component views straight into it, and then binds that
 * parent. bind searches the root's descendants for a page-indicator FrameLayout, a conference
 * RecyclerView and an IndefinitePagerIndicator. It throws a NullPointerException naming the first
 * ID it cannot find. Because the root is a plain View, bind has no cast that could fail.
 */
package com.norvivex.ptvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.norvivex.flex.novatek.R;

import java.util.Objects;

public final class PtvmViewComponentBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @SuppressWarnings("unused")
    @NonNull
    public final FrameLayout frameLayoutPageIndicator;

    @NonNull
    public final RecyclerView recyclerViewPTVmConference;

    @NonNull
    public final IndefinitePagerIndicator recyclerViewPageIndicator;

    public PtvmViewComponentBinding(
            @NonNull View rootView,
            @NonNull FrameLayout flPageIndicator,
            @NonNull RecyclerView rvPtvmConference,
            @NonNull IndefinitePagerIndicator rvPageIndicator
    ) {
        this.rootView = rootView;
        this.frameLayoutPageIndicator = flPageIndicator;
        this.recyclerViewPTVmConference = rvPtvmConference;
        this.recyclerViewPageIndicator = rvPageIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Unlike the other bindings here, this one has no overload without a parent and no attach
     * flag; the views are always attached.
     */
    @NonNull
    public static PtvmViewComponentBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // any inflation happens.
        Objects.requireNonNull(parent, "parent");
        int layoutId = R.layout.ptvm_view_component;
        // The two-argument inflate attaches the inflated views to parent.
        inflater.inflate(layoutId, parent);
        // The parent itself is bound, so the lookups search everything under it, including views
        // the parent held before this inflation.
        return bind(parent);
    }

    @NonNull
    public static PtvmViewComponentBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still holding the searched ID, which the code after
        // the block reports.
        missingId:
        {
            id = R.id.frameLayoutPageIndicator;
            FrameLayout flPageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (flPageIndicator == null) {
                break missingId;
            }

            id = R.id.recyclerViewPTVmConference;
            RecyclerView rvPtvmConference = ViewBindings.findChildViewById(rootView, id);
            if (rvPtvmConference == null) {
                break missingId;
            }

            id = R.id.recyclerViewPageIndicator;
            IndefinitePagerIndicator rvPageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (rvPageIndicator == null) {
                break missingId;
            }

            return new PtvmViewComponentBinding(
                rootView,
                flPageIndicator,
                rvPtvmConference,
                rvPageIndicator
            );
        }

        // getResourceName throws Resources.NotFoundException instead if the ID is unknown to the
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
