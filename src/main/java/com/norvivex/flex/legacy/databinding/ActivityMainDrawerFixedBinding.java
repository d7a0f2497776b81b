/*
 * Binds the activity_main_drawer_fixed layout, a LinearLayout root holding the content area,
 * toolbar, splitter and warning views. Callers either inflate through the overloads or call bind
 * on an existing tree. bind confirms each required id in a fixed order, then either constructs the
 * binding or throws naming the first one absent. The frames frameLayout,
 * frameLayoutTabletSideFragment and frmContent must be present but get no field.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.norvivex.flex.novatek.R;

public final class ActivityMainDrawerFixedBinding implements ViewBinding {
    /**
     * Filled by bind with the root itself, which bind holds locally as windowLayoutTwoPanes.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout frmBotNavPanel;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearProgressIndicator splitterProgressBar;
    @NonNull
    public final FrameLayout vSplitter;
    /**
     * Typed as plain View, so the layout may use any view class for this id without breaking the
     * binding.
     */
    @NonNull
    public final View viewVerticalSplitter;
    @NonNull
    public final FrameLayout warningFrame;
    @NonNull
    public final TextView warningText;
    
    /**
     * Stores the views as given without checking them. Only bind ensures that each one was found.
     */
    public ActivityMainDrawerFixedBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frmBotNavPanel,
            @NonNull Toolbar toolbar, @NonNull LinearProgressIndicator splitterProgressBar,
            @NonNull FrameLayout vSplitter, @NonNull View viewVerticalSplitter,
            @NonNull FrameLayout warningFrame, @NonNull TextView warningText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.frmBotNavPanel = frmBotNavPanel;
        this.toolbar = toolbar;
        this.splitterProgressBar = splitterProgressBar;
        this.vSplitter = vSplitter;
        this.viewVerticalSplitter = viewVerticalSplitter;
        this.warningFrame = warningFrame;
        this.warningText = warningText;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityMainDrawerFixedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityMainDrawerFixedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout root rather than the parent,
        // which is what bind needs. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_main_drawer_fixed, parent, false);
        // Attaching requires a non-null parent, or this throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityMainDrawerFixedBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the code after the block with id still holding the id that
        // failed, so the exception can name it.
        missingId: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            
            // This view is checked for presence only, like frameLayoutTabletSideFragment and
            // frmContent below. None of the three reaches the constructor.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            
            id = R.id.frameLayoutTabletSideFragment;
            FrameLayout frameLayoutTabletSideFragment = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutTabletSideFragment == null) {
                break missingId;
            }
            
            id = R.id.frmBotNavPanel;
            FrameLayout frmBotNavPanel = ViewBindings.findChildViewById(rootView, id);
            if (frmBotNavPanel == null) {
                break missingId;
            }
            
            id = R.id.frmContent;
            FrameLayout frmContent = ViewBindings.findChildViewById(rootView, id);
            if (frmContent == null) {
                break missingId;
            }
            
            id = R.id.id_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            
            // The root is cast only after the toolbar check. So a missing contentLayout, frame or
            // toolbar id is reported before a wrong root type raises ClassCastException.
            LinearLayout windowLayoutTwoPanes = (LinearLayout) rootView;
            
            id = R.id.splitterProgressBar;
            LinearProgressIndicator splitterProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (splitterProgressBar == null) {
                break missingId;
            }
            
            id = R.id.vSplitter;
            FrameLayout vSplitter = ViewBindings.findChildViewById(rootView, id);
            if (vSplitter == null) {
                break missingId;
            }
            
            id = R.id.viewVerticalSplitter;
            // findChildViewById is generic, so the result is assigned without a cast, and any view
            // type satisfies this lookup.
            View viewVerticalSplitter = ViewBindings.findChildViewById(rootView, id);
            if (viewVerticalSplitter == null) {
                break missingId;
            }
            
            id = R.id.warningFrame;
            FrameLayout warningFrame = ViewBindings.findChildViewById(rootView, id);
            if (warningFrame == null) {
                break missingId;
            }
            
            id = R.id.warningText;
            TextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }
            
            // windowLayoutTwoPanes is the root itself, passed in as rootView.
            return new ActivityMainDrawerFixedBinding(windowLayoutTwoPanes, contentLayout, frmBotNavPanel,
                    toolbar, splitterProgressBar, vSplitter, viewVerticalSplitter,
                    warningFrame, warningText);
        }
        // Example: if every id is present except warningText, control reaches the last check and
        // breaks with id equal to R.id.warningText. The exception message then carries that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
