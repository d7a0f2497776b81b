/*
 * Binds the activity_multi_send_message layout and exposes only its LinearLayout root. bind still
 * requires the frameLayout_multiSendMessage child, so a tree lacking that child is rejected even
 * though the binding keeps no reference to it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityMultiSendMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    
    public ActivityMultiSendMessageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }
    
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ActivityMultiSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ActivityMultiSendMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the layout root itself is returned for bind. When
        // attachToParent is true, the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_multi_send_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ActivityMultiSendMessageBinding bind(@NonNull View rootView) {
        int id;
        // Only one id is checked. So when the block is left early, id is always
        // R.id.frameLayout_multiSendMessage, and that is the name in the exception.
        missingId: {
            id = R.id.frameLayout_multiSendMessage;
            FrameLayout frameLayoutMultiSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutMultiSendMessage == null) {
                break missingId;
            }
            
            // The found child is discarded. The root must be a LinearLayout, or the cast throws
            // ClassCastException.
            return new ActivityMultiSendMessageBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
