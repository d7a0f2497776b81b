/*
 * Binds the activity_broadcast_call layout, whose root is a FrameLayout with no required children.
 * bind only checks that the root is non-null and casts it, and inflate inflates detached, attaches
 * to the parent itself when asked, then binds.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.novatek.R;

import java.util.Objects;

public final class ActivityBroadcastCallBinding implements ViewBinding {
	@NonNull
	public final FrameLayout rootView;

	public ActivityBroadcastCallBinding(@NonNull FrameLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
	public static ActivityBroadcastCallBinding bind(@NonNull View rootView) {
		// A null root throws a NullPointerException with message "rootView"; a root that is not a
		// FrameLayout throws ClassCastException on the next line instead.
		Objects.requireNonNull(rootView, "rootView");
		return new ActivityBroadcastCallBinding((FrameLayout)rootView);
	}

	@NonNull
	public static ActivityBroadcastCallBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityBroadcastCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.activity_broadcast_call, parent, false);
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
