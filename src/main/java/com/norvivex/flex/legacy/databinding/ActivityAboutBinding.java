/*
 * Binds the activity_about layout, whose root is a ConstraintLayout. bind looks up each required
 * child in a fixed order and throws a NullPointerException naming the first absent id. Once all
 * are found it builds the binding, and the privacy policy view is allowed to be absent. inflate
 * inflates detached, attaches to the parent itself when asked, then binds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ActivityAboutBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;
	@NonNull
	public final ImageView aboutCompanyLogo;
	@NonNull
	public final ConstraintLayout constraintLayoutRoot;
	@NonNull
	public final TextView aboutSite;
	@NonNull
	public final TextView labelApplication;
	@NonNull
	public final TextView labelPowered;
	/**
	 * Null when the inflated layout has no privacy_policy view; bind looks it up without any
	 * check.
	 */
	@Nullable
	public final TextView privacyPolicy;

	public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @Nullable TextView textView4) {
		this.rootView = rootView;
		this.aboutCompanyLogo = imageView;
		this.constraintLayoutRoot = constraintLayout;
		this.aboutSite = textView;
		this.labelApplication = textView2;
		this.labelPowered = textView3;
		this.privacyPolicy = textView4;
	}

	@NonNull
	public static ActivityAboutBinding bind(@NonNull View rootView) {
		int id = R.id.about_company_logo;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.about_company_logo);
		if (imageView != null) {
			id = R.id.about_copyright;
			if (((TextView) ViewBindings.findChildViewById(rootView, R.id.about_copyright)) != null) {
				ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
				id = R.id.about_site;
				TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.about_site);
				if (textView != null) {
					id = R.id.about_version;
					if (((TextView) ViewBindings.findChildViewById(rootView, R.id.about_version)) != null) {
						id = R.id.container;
						if (((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container)) != null) {
							id = R.id.labelApplication;
							TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelApplication);
							if (textView2 != null) {
								id = R.id.labelPowered;
								TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelPowered);
								if (textView3 != null) {
									// Reached only after all seven required lookups succeed; the
									// privacy policy result, null or not, goes straight into the
									// constructor.
									return new ActivityAboutBinding(constraintLayout, imageView, constraintLayout, textView, textView2, textView3, (TextView) ViewBindings.findChildViewById(rootView, R.id.privacy_policy));
								}
							}
						}
					}
				}
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.activity_about, parent, false);
		if (attachToParent) {
			// A non-null parent is needed when attachToParent is true.
			parent.addView(view);
		}
		return bind(view);
	}

	@Override
	@NonNull
	public final View getRoot() {
		return this.rootView;
	}
}
