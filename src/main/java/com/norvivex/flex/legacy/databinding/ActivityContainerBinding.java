/*
 * Binds the activity_container layout, whose LinearLayout root must hold a
 * frameLayout_fragmentContainer child. bind checks only that child, and inflate inflates detached,
 * attaches to the parent itself when asked, then binds.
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

public final class ActivityContainerBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	public ActivityContainerBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
	public static ActivityContainerBinding bind(@NonNull View rootView) {
		// The found FrameLayout is only tested for presence and not kept, so callers must look it
		// up again by id to use it.
		if (((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frameLayout_fragmentContainer)) == null) {
			int id = R.id.frameLayout_fragmentContainer;
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		return new ActivityContainerBinding((LinearLayout) rootView);
	}

	@NonNull
	public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToParent false; when attachToParent is true, parent must be
		// non-null, since addView is called on it.
		View view = inflater.inflate(R.layout.activity_container, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}

	@Override // androidx.viewbinding.ViewBinding
	@NonNull
	public final View getRoot() {
		return this.rootView;
	}
}
