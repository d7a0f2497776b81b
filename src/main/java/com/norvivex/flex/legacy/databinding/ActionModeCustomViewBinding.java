/*
 * Binds the action_mode_custom_view layout, whose root must be a LinearLayout. inflate always
 * inflates detached, adds the view to the parent itself when asked, and then bind checks that the
 * title and close-button children exist. Those children are only checked and not kept, so callers
 * get just the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActionModeCustomViewBinding implements ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	public ActionModeCustomViewBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
	public static ActionModeCustomViewBinding bind(@NonNull View rootView) {
		// id always names the view being checked, so on failure the thrown message names the first
		// missing one; if the title is present but the close button is absent, it names
		// action_mode_close_button.
		int id = R.id.action_bar_title;
		if (((TextView) ViewBindings.findChildViewById(rootView, R.id.action_bar_title)) != null) {
			id = R.id.action_mode_close_button;
			if (((ImageView) ViewBindings.findChildViewById(rootView, R.id.action_mode_close_button)) != null) {
				return new ActionModeCustomViewBinding((LinearLayout) rootView);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ActionModeCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActionModeCustomViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToParent needs a non-null parent, since addView is called on it.
		View root = inflater.inflate(com.norvivex.flex.novatek.R.layout.action_mode_custom_view, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override // androidx.viewbinding.ViewBinding
	@NonNull
	public final View getRoot() {
		return this.rootView;
	}
}
