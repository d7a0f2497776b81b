/*
 * Binds the activity_preview_picture layout, a ConstraintLayout holding a captured image preview
 * with accept and discard controls. inflate builds the tree, and bind looks up the three image
 * views in the order acceptBtn, capturedPreview, discardBtn. Each one found is stored in a field;
 * otherwise bind throws with the first missing id. The accept and discard controls are typed as
 * ImageView, not Button.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityPreviewPictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView acceptBtn;
    @NonNull
    public final ImageView capturedPreview;
    @NonNull
    public final ImageView discardBtn;
    
    /**
     * Stores the views as given without checking them. Only bind ensures that each one was found.
     */
    public ActivityPreviewPictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView acceptBtn, @NonNull ImageView capturedPreview,
            @NonNull ImageView discardBtn) {
        this.rootView = rootView;
        this.acceptBtn = acceptBtn;
        this.capturedPreview = capturedPreview;
        this.discardBtn = discardBtn;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the layout root is returned for bind, and the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_preview_picture, parent, false);
        // A true flag with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityPreviewPictureBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried,
        // which the code after the block turns into the error message.
        missingId: {
            id = R.id.acceptBtn;
            ImageView acceptBtn = ViewBindings.findChildViewById(rootView, id);
            if (acceptBtn == null) {
                break missingId;
            }
            
            id = R.id.capturedPreview;
            ImageView capturedPreview = ViewBindings.findChildViewById(rootView, id);
            if (capturedPreview == null) {
                break missingId;
            }
            
            id = R.id.discardBtn;
            ImageView discardBtn = ViewBindings.findChildViewById(rootView, id);
            if (discardBtn == null) {
                break missingId;
            }
            
            // The root is cast only after all three ids are found. A root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new ActivityPreviewPictureBinding((ConstraintLayout) rootView, acceptBtn,
                    capturedPreview, discardBtn);
        }
        // Example: a layout missing both capturedPreview and discardBtn reports only
        // capturedPreview, because the block exits at the first failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
