/*
 * Holds direct references to the views of the fragment_guard_tours_selected layout, so callers
 * need no repeated ID lookups. Either inflate method inflates that layout and hands the result to
 * bind. bind looks up each required view by ID in a fixed order and, only if every lookup
 * succeeds, passes the found views to the constructor. The first lookup that returns null stops
 * the sequence, and bind throws a NullPointerException naming that ID, so bind never returns a
 * binding with a missing view. Once built, the fields are final and keep pointing at the same
 * views for the binding's lifetime.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

/**
 * A view binding class for the fragment_guard_tours_selected layout resource file.
 */
public final class FragmentPelleTiaSelectedBinding implements ViewBinding {

    /**
     * The outermost view of the inflated layout and the value getRoot returns; bind passes the
     * same ConstraintLayout for rootLayout as well, so both fields refer to one object when built
     * through bind.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayoutWelsaFenDetailsHeader;

    @NonNull
    public final FrameLayout frameLayoutLoading;

    @NonNull
    public final ImageView ivWelsaFenDetailsExpandIcon;

    @NonNull
    public final ImageView ivWelsaFenDetailsIcon;

    @NonNull
    public final ImageView ivWelsaFenDetailsModeIcon;

    @NonNull
    public final ImageView ivWelsaFenDetailsPendingSync;

    @NonNull
    public final ImageView ivWelsaFenDetailsPlayPause;

    @NonNull
    public final ImageView ivWelsaFenDetailsSkip;

    @NonNull
    public final ImageView ivWelsaFenDetailsStop;

    /**
     * The binding sets no adapter on this list, so anything it displays must be supplied by the
     * caller.
     */
    @NonNull
    public final RecyclerView rvWelsaFenDetailsPoints;

    @NonNull
    public final TextView tvWelsaFenDetailsControlsCurrentPointLabel;

    @NonNull
    public final TextView tvWelsaFenDetailsControlsTimeLabel;

    @NonNull
    public final TextView tvWelsaFenDetailsControlsTimer;

    @NonNull
    public final TextView tvWelsaFenDetailsDescription;

    @NonNull
    public final TextView tvWelsaFenDetailsTitle;

    @NonNull
    public final View vWelsaFenDetailsControlsDivider;

    public FragmentPelleTiaSelectedBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout frameLayoutWelsaFenDetailsHeader, @NonNull FrameLayout frameLayoutLoading,
            @NonNull ImageView ivWelsaFenDetailsExpandIcon,
            @NonNull ImageView ivWelsaFenDetailsIcon, @NonNull ImageView ivWelsaFenDetailsModeIcon,
            @NonNull ImageView ivWelsaFenDetailsPendingSync,
            @NonNull ImageView ivWelsaFenDetailsPlayPause, @NonNull ImageView ivWelsaFenDetailsSkip,
            @NonNull ImageView ivWelsaFenDetailsStop,
            @NonNull RecyclerView rvWelsaFenDetailsPoints,
            @NonNull TextView tvWelsaFenDetailsControlsCurrentPointLabel,
            @NonNull TextView tvWelsaFenDetailsControlsTimeLabel,
            @NonNull TextView tvWelsaFenDetailsControlsTimer, @NonNull TextView tvWelsaFenDetailsDescription,
            @NonNull TextView tvWelsaFenDetailsTitle,
            @NonNull View vWelsaFenDetailsControlsDivider) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.frameLayoutWelsaFenDetailsHeader = frameLayoutWelsaFenDetailsHeader;
        this.frameLayoutLoading = frameLayoutLoading;
        this.ivWelsaFenDetailsExpandIcon = ivWelsaFenDetailsExpandIcon;
        this.ivWelsaFenDetailsIcon = ivWelsaFenDetailsIcon;
        this.ivWelsaFenDetailsModeIcon = ivWelsaFenDetailsModeIcon;
        this.ivWelsaFenDetailsPendingSync = ivWelsaFenDetailsPendingSync;
        this.ivWelsaFenDetailsPlayPause = ivWelsaFenDetailsPlayPause;
        this.ivWelsaFenDetailsSkip = ivWelsaFenDetailsSkip;
        this.ivWelsaFenDetailsStop = ivWelsaFenDetailsStop;
        this.rvWelsaFenDetailsPoints = rvWelsaFenDetailsPoints;
        this.tvWelsaFenDetailsControlsCurrentPointLabel = tvWelsaFenDetailsControlsCurrentPointLabel;
        this.tvWelsaFenDetailsControlsTimeLabel = tvWelsaFenDetailsControlsTimeLabel;
        this.tvWelsaFenDetailsControlsTimer = tvWelsaFenDetailsControlsTimer;
        this.tvWelsaFenDetailsDescription = tvWelsaFenDetailsDescription;
        this.tvWelsaFenDetailsTitle = tvWelsaFenDetailsTitle;
        this.vWelsaFenDetailsControlsDivider = vWelsaFenDetailsControlsDivider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPelleTiaSelectedBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the inflated root gets no layout params from a parent, and false
        // leaves it detached; the caller then places getRoot() in a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because a true flag makes this method
     * call addView on it.
     */
    @NonNull
    public static FragmentPelleTiaSelectedBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                    @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot stays false even when attaching, so inflate returns the layout's own root,
        // which bind needs, rather than the parent it would return otherwise; a non-null parent
        // still supplies layout params for the root.
        View view = layoutInflater.inflate(R.layout.fragment_guard_tours_selected, parent, false);
        if (attachToParent) {
            // The view is added as the parent's last child, after inflation has finished.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any already inflated view, not only one from inflate here, provided its root is a
     * ConstraintLayout and it contains every required ID.
     */
    @NonNull
    public static FragmentPelleTiaSelectedBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block at the first missing view so its ID can be reported
        do {
        id = R.id.barrierWelsaFenDetailsHeader;
        // Both barriers are only required to exist; their lookups are not passed on, but a missing
        // one still makes bind throw.
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier == null) {
            break;
        }
        id = R.id.barrierWelsaFenLabel;
        barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier == null) {
            break;
        }
        // The root must be a ConstraintLayout, and any other type throws ClassCastException here;
        // because the cast follows the barrier checks, a missing barrier is reported before a
        // wrong root type.
        ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
        id = R.id.clWelsaFenDetailsControls;
        // Like the barriers and the progress bar further down, this view must be present but is
        // not handed to the constructor.
        ConstraintLayout clWelsaFenDetailsControls = ViewBindings.findChildViewById(rootView, id);
        if (clWelsaFenDetailsControls == null) {
            break;
        }
        id = R.id.frameLayoutWelsaFenDetailsHeader;
        FrameLayout frameLayoutWelsaFenDetailsHeader = ViewBindings.findChildViewById(rootView, id);
        if (frameLayoutWelsaFenDetailsHeader == null) {
            break;
        }
        // Lookups run in this order, and the order decides the error: if both frameLayoutLoading
        // and tvWelsaFenDetailsTitle are absent, the break at frameLayoutLoading fires first, so
        // only that ID is reported.
        id = R.id.frameLayoutLoading;
        FrameLayout frameLayoutLoading = ViewBindings.findChildViewById(rootView, id);
        if (frameLayoutLoading == null) {
            break;
        }
        id = R.id.ivWelsaFenDetailsExpandIcon;
        ImageView ivWelsaFenDetailsExpandIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivWelsaFenDetailsExpandIcon == null) {
            break;
        }
        id = R.id.ivWelsaFenDetailsIcon;
        ImageView ivWelsaFenDetailsIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivWelsaFenDetailsIcon == null) {
            break;
        }
        id = R.id.ivWelsaFenDetailsModeIcon;
        ImageView ivWelsaFenDetailsModeIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivWelsaFenDetailsModeIcon == null) {
            break;
        }
        id = R.id.ivWelsaFenDetailsPendingSync;
        ImageView ivWelsaFenDetailsPendingSync = ViewBindings.findChildViewById(rootView, id);
        if (ivWelsaFenDetailsPendingSync == null) {
            break;
        }
        id = R.id.ivWelsaFenDetailsPlayPause;
        ImageView ivWelsaFenDetailsPlayPause = ViewBindings.findChildViewById(rootView, id);
        if (ivWelsaFenDetailsPlayPause == null) {
            break;
        }
        id = R.id.ivWelsaFenDetailsSkip;
        ImageView ivWelsaFenDetailsSkip = ViewBindings.findChildViewById(rootView, id);
        if (ivWelsaFenDetailsSkip == null) {
            break;
        }
        id = R.id.ivWelsaFenDetailsStop;
        ImageView ivWelsaFenDetailsStop = ViewBindings.findChildViewById(rootView, id);
        if (ivWelsaFenDetailsStop == null) {
            break;
        }
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            break;
        }
        id = R.id.rvWelsaFenDetailsPoints;
        RecyclerView rvWelsaFenDetailsPoints = ViewBindings.findChildViewById(rootView, id);
        if (rvWelsaFenDetailsPoints == null) {
            break;
        }
        id = R.id.tvWelsaFenDetailsControlsCurrentPointLabel;
        TextView tvWelsaFenDetailsControlsCurrentPointLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvWelsaFenDetailsControlsCurrentPointLabel == null) {
            break;
        }
        id = R.id.tvWelsaFenDetailsControlsTimeLabel;
        TextView tvWelsaFenDetailsControlsTimeLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvWelsaFenDetailsControlsTimeLabel == null) {
            break;
        }
        id = R.id.tvWelsaFenDetailsControlsTimer;
        TextView tvWelsaFenDetailsControlsTimer = ViewBindings.findChildViewById(rootView, id);
        if (tvWelsaFenDetailsControlsTimer == null) {
            break;
        }
        id = R.id.tvWelsaFenDetailsDescription;
        TextView tvWelsaFenDetailsDescription = ViewBindings.findChildViewById(rootView, id);
        if (tvWelsaFenDetailsDescription == null) {
            break;
        }
        id = R.id.tvWelsaFenDetailsTitle;
        TextView tvWelsaFenDetailsTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvWelsaFenDetailsTitle == null) {
            break;
        }
        id = R.id.vWelsaFenDetailsControlsDivider;
        View vWelsaFenDetailsControlsDivider = ViewBindings.findChildViewById(rootView, id);
        if (vWelsaFenDetailsControlsDivider == null) {
            break;
        }

        // rootConstraintLayout fills both the root and rootLayout parameters. The argument order
        // must match the constructor's parameter order; several neighbouring parameters share a
        // type, so a swap would still compile and put the wrong view in a field.
        return new FragmentPelleTiaSelectedBinding(rootConstraintLayout, rootConstraintLayout,
                frameLayoutWelsaFenDetailsHeader, frameLayoutLoading,
                ivWelsaFenDetailsExpandIcon, ivWelsaFenDetailsIcon,
                ivWelsaFenDetailsModeIcon,ivWelsaFenDetailsPendingSync,
                ivWelsaFenDetailsPlayPause, ivWelsaFenDetailsSkip,
                ivWelsaFenDetailsStop, rvWelsaFenDetailsPoints,
                tvWelsaFenDetailsControlsCurrentPointLabel, tvWelsaFenDetailsControlsTimeLabel,
                tvWelsaFenDetailsControlsTimer, tvWelsaFenDetailsDescription,
                tvWelsaFenDetailsTitle, vWelsaFenDetailsControlsDivider);
        } while (false);
        // id still holds the last ID tried, which is the one whose lookup returned null, so the
        // message names the first missing view, for example "Missing required view with ID:
        // com.norvivex.flex.novatek:id/frameLayoutLoading".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
