/*
 * Binds the navigation drawer layout from a ConstraintLayout root and fetches its logo, account
 * switch button, profile status icon, drawer list, profile status block, two spacers and the
 * header and profile texts. inflate builds the view and hands it to bind, and bind looks up twelve
 * child ids in a fixed order, throwing on the first one missing. Eleven of the found views go into
 * fields, while the profile status label is required but not kept. All ids come from the app's R
 * class except the plain spacer, which comes from a library's resource class.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.user_profile.view.ProfileStatusIconView;
import com.norvivex.flex.novatek.R;

//====================================================================
public final class FragmentNavigationDrawerBinding implements ViewBinding
//====================================================================
{
	//------------------------------------------------------------------
	@NonNull public final ConstraintLayout rootLayout;
	@NonNull public final ImageView topLogoImage;		// R.id.im_top_logo
	@NonNull public final ImageView accountSwitchButton;        // R.id.ivAccountSwitchButton
	@NonNull public final ProfileStatusIconView ivProfileIcon;        // R.id.ivProfileIcon
	@NonNull public final RecyclerView drawerList;		// R.id.lv_drawer_list
	@NonNull public final ConstraintLayout profileStatusLayout;        // R.id.profileStatusLayout
	@NonNull public final View spacer;		// R.id.spacer
	@NonNull public final View userProfileSpacer;        // R.id.spacerUserProfile
	@NonNull public final TextView headerText;		// R.id.tv_header
	@NonNull public final TextView tvProfileRole;		// R.id.tvProfileRole
	@NonNull public final TextView profileRoleLabel;        // R.id.tvProfileRoleLabel
	@NonNull public final TextView tvProfileStatus;        // R.id.tvProfileStatus
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	public FragmentNavigationDrawerBinding(
		@NonNull final ConstraintLayout rootLayout,
		@NonNull final ImageView topLogoImage,
		@NonNull final ImageView accountSwitchButton,
		@NonNull final ProfileStatusIconView profileStatusIcon,
		@NonNull final RecyclerView drawerList,
		@NonNull final ConstraintLayout profileStatusLayout,
		@NonNull final View spacer,
		@NonNull final View userProfileSpacer,
		@NonNull final TextView headerText,
		@NonNull final TextView profileRoleText,
		@NonNull final TextView profileRoleLabel,
		@NonNull final TextView profileStatusText)
	{
		// Arguments map to fields by position. profileStatusIcon, profileRoleText and
		// profileStatusText are stored under ivProfileIcon, tvProfileRole and tvProfileStatus, so
		// parameter and field names differ for these three. No argument is checked, so the
		// non-null promise rests on bind.
		this.rootLayout = rootLayout;
		this.topLogoImage = topLogoImage;
		this.accountSwitchButton = accountSwitchButton;
		this.ivProfileIcon = profileStatusIcon;
		this.drawerList = drawerList;
		this.profileStatusLayout = profileStatusLayout;
		this.spacer = spacer;
		this.userProfileSpacer = userProfileSpacer;
		this.headerText = headerText;
		this.tvProfileRole = profileRoleText;
		this.profileRoleLabel = profileRoleLabel;
		this.tvProfileStatus = profileStatusText;
	}
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@Override @NonNull public final View getRoot() { return this.rootLayout; }
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@NonNull
	public static FragmentNavigationDrawerBinding inflate(@NonNull final LayoutInflater inflater)
	//------------------------------------------------------------------
	{
		// Inflates detached from any parent, leaving the caller to add the root later.
		return inflate(inflater, null, false);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentNavigationDrawerBinding inflate(
		@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent,
		final boolean attachToParent)
	//------------------------------------------------------------------
	{
		// The parent only supplies layout params here. The manual addView below runs only when
		// attachToParent is true, and then parent must be non-null.
		final View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentNavigationDrawerBinding bind(@NonNull final View rootView)
	//------------------------------------------------------------------
	{
		int id;

		id = R.id.im_top_logo;
		// id is reassigned before every lookup so that throwMissingView receives exactly the id
		// whose search just failed.
		@Nullable final ImageView topLogoImage = ViewBindings.findChildViewById(rootView, id);
		if (topLogoImage == null) { return throwMissingView(rootView, id); }

		id = R.id.ivAccountSwitchButton;
		@Nullable final ImageView accountSwitchButton = ViewBindings.findChildViewById(rootView, id);
		if (accountSwitchButton == null) { return throwMissingView(rootView, id); }

		id = R.id.ivProfileIcon;
		@Nullable final ProfileStatusIconView profileStatusIcon = ViewBindings.findChildViewById(rootView, id);
		if (profileStatusIcon == null) { return throwMissingView(rootView, id); }

		id = R.id.lv_drawer_list;
		@Nullable final RecyclerView drawerList = ViewBindings.findChildViewById(rootView, id);
		if (drawerList == null) { return throwMissingView(rootView, id); }

		id = R.id.profileStatusLayout;
		@Nullable final ConstraintLayout profileStatusLayout = ViewBindings.findChildViewById(rootView, id);
		if (profileStatusLayout == null) { return throwMissingView(rootView, id); }

		// This id comes from the com.britetia.csmlib resource class, not from the app's own R
		// class.
		id = com.britetia.csmlib.R.id.spacer;
		@Nullable final View spacer = ViewBindings.findChildViewById(rootView, id);
		if (spacer == null) { return throwMissingView(rootView, id); }

		id = R.id.spacerUserProfile;
		@Nullable final View userProfileSpacer = ViewBindings.findChildViewById(rootView, id);
		if (userProfileSpacer == null) { return throwMissingView(rootView, id); }

		id = R.id.tv_header;
		@Nullable final TextView headerText = ViewBindings.findChildViewById(rootView, id);
		if (headerText == null) { return throwMissingView(rootView, id); }

		id = R.id.tvProfileRole;
		@Nullable final TextView profileRoleText = ViewBindings.findChildViewById(rootView, id);
		if (profileRoleText == null) { return throwMissingView(rootView, id); }

		id = R.id.tvProfileRoleLabel;
		@Nullable final TextView profileRoleLabel = ViewBindings.findChildViewById(rootView, id);
		if (profileRoleLabel == null) { return throwMissingView(rootView, id); }

		id = R.id.tvProfileStatus;
		@Nullable final TextView profileStatusText = ViewBindings.findChildViewById(rootView, id);
		if (profileStatusText == null) { return throwMissingView(rootView, id); }

		id = R.id.tvProfileStatusLabel;
		// The profile status label must exist for bind to succeed, but it is not passed to the
		// constructor, so callers cannot reach it through this binding.
		@Nullable final TextView profileStatusLabel = ViewBindings.findChildViewById(rootView, id);
		if (profileStatusLabel == null) { return throwMissingView(rootView, id); }

		// The cast runs last, so a root that is not a ConstraintLayout raises ClassCastException
		// only after all twelve children were found. The argument order must follow the
		// constructor's parameters, because several neighbours share the TextView or View type and
		// a swap would still compile.
		return new FragmentNavigationDrawerBinding(
			(ConstraintLayout) rootView,
			topLogoImage, accountSwitchButton, profileStatusIcon, drawerList, profileStatusLayout,
			spacer, userProfileSpacer, headerText, profileRoleText, profileRoleLabel, profileStatusText);
	}

	//------------------------------------------------------------------
    @NonNull
    private static FragmentNavigationDrawerBinding throwMissingView(
		@NonNull final View rootView,
		final int id)
    //------------------------------------------------------------------
    {
        // Find the missing view by name.
        @NonNull final String missingId = rootView.getResources().getResourceName(id);
        // This method always throws, so the return in each caller is never reached. The exception
        // is a NullPointerException whose message carries the resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	//------------------------------------------------------------------
}
