/*
 * Wraps the activity_individual_call layout in a holder whose final fields point straight at its
 * views, so callers skip repeated id lookups. Callers use one of the inflate overloads, which
 * inflate the layout and pass its root to bind, or they call bind directly on a tree they already
 * have. bind looks up each required child by id in a fixed order and either builds the binding or
 * throws an exception naming the first id it could not find. The binding keeps only view
 * references and holds no other state.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityBrideVelBinding implements ViewBinding {
    /**
     * The root of the inflated tree, cast to LinearLayout in bind. When the binding is built by
     * bind, this is the same view object as activityIndividual.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final CardView btnCancel;
    @NonNull
    public final Button btnPtt;
    /**
     * Not a child lookup: bind fills this with the root view itself, so it and rootView refer to
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout activityIndividual;
    @NonNull
    public final ImageView imgBtnPtt;
    @NonNull
    public final LinearLayout linearLayoutCallIconBackground;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textViewCallType;
    @NonNull
    public final TextView tvGrantedUser;
    @NonNull
    public final TextView tvUser;
    
    /**
     * Stores the views exactly as given, without checking them. Only bind ensures that each view
     * was actually found in the layout.
     */
    public ActivityBrideVelBinding(@NonNull LinearLayout rootView, @NonNull CardView btnCancel, @NonNull Button btnPtt, @NonNull LinearLayout activityIndividual, @NonNull ImageView imgBtnPtt, @NonNull LinearLayout linearLayoutCallIconBackground, @NonNull ProgressBar progressBar, @NonNull TextView textViewCallType, @NonNull TextView tvGrantedUser, @NonNull TextView tvUser) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnPtt = btnPtt;
        this.activityIndividual = activityIndividual;
        this.imgBtnPtt = imgBtnPtt;
        this.linearLayoutCallIconBackground = linearLayoutCallIconBackground;
        this.progressBar = progressBar;
        this.textViewCallType = textViewCallType;
        this.tvGrantedUser = tvGrantedUser;
        this.tvUser = tvUser;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityBrideVelBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityBrideVelBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                    boolean attachToParent) {
        // Because attachToRoot is false, the inflater returns the layout root itself. The parent
        // is used only to build its layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_individual_call, parent, false);
        // If the flag is true and the parent is null, this throws a NullPointerException, so
        // callers must pass a parent whenever they ask to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityBrideVelBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error code after it.
        // Because id always holds the id of the lookup that just ran, the message names the view
        // that was missing.
        missingId: {
            id = R.id.btnCancel;
            CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            
            id = R.id.btn_ptt;
            Button btnPtt = ViewBindings.findChildViewById(rootView, id);
            if (btnPtt == null) {
                break missingId;
            }
            
            // The root is cast rather than looked up. A layout whose root is not a LinearLayout
            // throws ClassCastException here, after the two button checks have passed.
            LinearLayout activityIndividual = (LinearLayout) rootView;
            
            // This view is required, so a layout without it is rejected, but it is not passed to
            // the constructor. The same holds for linearLayoutButtonCancelBackground below.
            id = R.id.imageViewButtonCancel;
            ImageView imageViewButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (imageViewButtonCancel == null) {
                break missingId;
            }
            
            id = R.id.img_btn_ptt;
            ImageView imgBtnPtt = ViewBindings.findChildViewById(rootView, id);
            if (imgBtnPtt == null) {
                break missingId;
            }
            
            id = R.id.linearLayoutButtonCancelBackground;
            LinearLayout linearLayoutButtonCancelBackground = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutButtonCancelBackground == null) {
                break missingId;
            }
            
            id = R.id.linearLayoutCallIconBackground;
            LinearLayout linearLayoutCallIconBackground = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCallIconBackground == null) {
                break missingId;
            }
            
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            
            id = R.id.textViewCallType;
            TextView textViewCallType = ViewBindings.findChildViewById(rootView, id);
            if (textViewCallType == null) {
                break missingId;
            }
            
            id = R.id.tvGrantedUser;
            TextView tvGrantedUser = ViewBindings.findChildViewById(rootView, id);
            if (tvGrantedUser == null) {
                break missingId;
            }
            
            id = R.id.tvUser;
            TextView tvUser = ViewBindings.findChildViewById(rootView, id);
            if (tvUser == null) {
                break missingId;
            }
            
            // The root is cast again here. It is the same object already held in
            // activityIndividual.
            return new ActivityBrideVelBinding((LinearLayout) rootView, btnCancel, btnPtt,
                    activityIndividual, imgBtnPtt, linearLayoutCallIconBackground, progressBar,
                    textViewCallType, tvGrantedUser, tvUser);
        }
        // Example: if btn_ptt is absent, the break leaves id equal to R.id.btn_ptt, and
        // getResourceName turns it into its package:id/btn_ptt form for the message. Only the
        // first missing id in check order is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
