/*
 * Binds the activity_main_drawer layout, whose root is a DrawerLayout, to typed fields for its
 * content area, toolbar, fragment frames, splitter progress indicator and warning banner. inflate
 * produces the tree, and bind walks a fixed list of ids, checking that each required child exists
 * before it constructs the binding. A failure throws with the name of the first missing id in that
 * order. Some ids are checked without being kept, so the layout must contain them even though no
 * field exposes them.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.norvivex.flex.novatek.R;

public final class ActivityMainDrawerBinding implements ViewBinding {
    /**
     * When built by bind, this is the same object as drawerRoot, since both come from the root
     * view.
     */
    @NonNull
    public final DrawerLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final DrawerLayout drawerRoot;
    @NonNull
    public final FrameLayout frmBotNavPanel;
    @NonNull
    public final FrameLayout frmPttFragment;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearProgressIndicator splitterProgressBar;
    @NonNull
    public final FrameLayout vSplitter;
    @NonNull
    public final FrameLayout warningFrame;
    @NonNull
    public final TextView warningText;
    
    /**
     * Stores the views as given without checking them. Only bind ensures that each one was found.
     */
    public ActivityMainDrawerBinding(@NonNull DrawerLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull DrawerLayout drawerRoot,
            @NonNull FrameLayout frmBotNavPanel, @NonNull FrameLayout frmPttFragment,
            @NonNull Toolbar toolbar, @NonNull LinearProgressIndicator splitterProgressBar,
            @NonNull FrameLayout vSplitter, @NonNull FrameLayout warningFrame,
            @NonNull TextView warningText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.drawerRoot = drawerRoot;
        this.frmBotNavPanel = frmBotNavPanel;
        this.frmPttFragment = frmPttFragment;
        this.toolbar = toolbar;
        this.splitterProgressBar = splitterProgressBar;
        this.vSplitter = vSplitter;
        this.warningFrame = warningFrame;
        this.warningText = warningText;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the returned view is the layout root that
        // bind expects. The parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_main_drawer, parent, false);
        // Attaching requires a non-null parent. A true flag with a null parent throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityMainDrawerBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the id just tried, and
        // the code after the block uses that id to name the missing view.
        missingId: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            
            // drawerRoot is the root cast, not a child lookup. Because contentLayout is checked
            // first, a missing contentLayout is reported even when the root has the wrong type;
            // otherwise a non-DrawerLayout root throws ClassCastException here.
            DrawerLayout drawerRoot = (DrawerLayout) rootView;
            
            id = R.id.frameLayout;
            // Required even though it is not stored in the binding. The same holds for frmContent,
            // frmRenraRex and frmSidePttFragment below.
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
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
            
            id = R.id.frmRenraRex;
            FrameLayout frmRenraRex = ViewBindings.findChildViewById(rootView, id);
            if (frmRenraRex == null) {
                break missingId;
            }
            
            id = R.id.frmPttFragment;
            FrameLayout frmPttFragment = ViewBindings.findChildViewById(rootView, id);
            if (frmPttFragment == null) {
                break missingId;
            }
            
            id = R.id.frmSidePttFragment;
            FrameLayout frmSidePttFragment = ViewBindings.findChildViewById(rootView, id);
            if (frmSidePttFragment == null) {
                break missingId;
            }
            
            // The toolbar field is filled from the id id_toolbar, so the field name and the layout
            // id differ.
            id = R.id.id_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            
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
            
            // rootView is cast a second time here. It is the same object already held in
            // drawerRoot.
            return new ActivityMainDrawerBinding((DrawerLayout) rootView, contentLayout, drawerRoot,
                    frmBotNavPanel, frmPttFragment, toolbar, splitterProgressBar, vSplitter,
                    warningFrame, warningText);
        }
        // Example: if splitterProgressBar is absent, every earlier lookup succeeds, id is left at
        // R.id.splitterProgressBar, and the message reads Missing required view with ID: followed
        // by that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
