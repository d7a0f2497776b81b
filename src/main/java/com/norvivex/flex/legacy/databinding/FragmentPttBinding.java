/*
 * Binds the push-to-talk layout under a ConstraintLayout root and gives access to the talk button
 * and its image, the encryption toggle and status icons, the cross-server marker, the active
 * timer, the talking channel and user texts, and a panel. bind looks up ten children in a fixed
 * order and throws on the first one missing, and every view it finds is kept. The root is exposed
 * twice, as rootLayout and contentLayout, and both hold one object. inflate builds the view and
 * delegates to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

//====================================================================
public final class FragmentPttBinding implements ViewBinding
//====================================================================
{
	//------------------------------------------------------------------
	@NonNull public final ConstraintLayout rootLayout;
	@NonNull public final TextView pttButton;		// R.id.btn_ptt
	@NonNull public final FrameLayout toggleEncryptionButton;		// R.id.btn_toggle_encryption
	@NonNull public final ImageView pttButtonImage;		// R.id.image_btn_ptt
	@NonNull public final ImageView encryptionStatusImage;        // R.id.iv_encryption_status
	@NonNull public final ImageView toggleIconImage;		// R.id.iv_toggle_icon
	@NonNull public final ConstraintLayout contentLayout;		// same view as the root
	@NonNull public final TextView crossServerIconText;		// R.id.textViewCrossServerIcon
	@NonNull public final TextView activeTimerText;		// R.id.tv_active_timer
	@NonNull public final TextView talkingChannelText;		// R.id.tv_talking_channel
	@NonNull public final TextView talkingUserText;		// R.id.tv_talking_user
	@NonNull public final LinearLayout panelLayout;		// R.id.v_panel
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	public FragmentPttBinding(
		@NonNull final ConstraintLayout rootLayout,
		@NonNull final TextView pttButton,
		@NonNull final FrameLayout toggleEncryptionButton,
		@NonNull final ImageView pttButtonImage,
		@NonNull final ImageView encryptionStatusImage,
		@NonNull final ImageView toggleIconImage,
		@NonNull final ConstraintLayout contentLayout,
		@NonNull final TextView crossServerIconText,
		@NonNull final TextView activeTimerText,
		@NonNull final TextView talkingChannelText,
		@NonNull final TextView talkingUserText,
		@NonNull final LinearLayout panelLayout)
	{
		// The constructor does no checks; both root arguments may be, and from bind always are,
		// the same view.
		this.rootLayout = rootLayout;
		this.pttButton = pttButton;
		this.toggleEncryptionButton = toggleEncryptionButton;
		this.pttButtonImage = pttButtonImage;
		this.encryptionStatusImage = encryptionStatusImage;
		this.toggleIconImage = toggleIconImage;
		this.contentLayout = contentLayout;
		this.crossServerIconText = crossServerIconText;
		this.activeTimerText = activeTimerText;
		this.talkingChannelText = talkingChannelText;
		this.talkingUserText = talkingUserText;
		this.panelLayout = panelLayout;
	}
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@Override @NonNull public final View getRoot() { return this.rootLayout; }
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@NonNull
	public static FragmentPttBinding inflate(@NonNull final LayoutInflater inflater)
	//------------------------------------------------------------------
	{
		// Inflates with no parent and leaves the root detached.
		return inflate(inflater, null, false);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentPttBinding inflate(
		@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent,
		final boolean attachToParent)
	//------------------------------------------------------------------
	{
		// The parent only supplies layout params during inflation. The root is added manually when
		// attachToParent is true, which requires a non-null parent.
		final View root = inflater.inflate(R.layout.fragment_ptt, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentPttBinding bind(@NonNull final View rootView)
	//------------------------------------------------------------------
	{
		int id;

		id = R.id.btn_ptt;
		@Nullable final TextView pttButton = ViewBindings.findChildViewById(rootView, id);
		if (pttButton == null) { return throwMissingView(rootView, id); }

		id = R.id.btn_toggle_encryption;
		@Nullable final FrameLayout toggleEncryptionButton = ViewBindings.findChildViewById(rootView, id);
		if (toggleEncryptionButton == null) { return throwMissingView(rootView, id); }

		id = R.id.image_btn_ptt;
		@Nullable final ImageView pttButtonImage = ViewBindings.findChildViewById(rootView, id);
		if (pttButtonImage == null) { return throwMissingView(rootView, id); }

		id = R.id.iv_encryption_status;
		@Nullable final ImageView encryptionStatusImage = ViewBindings.findChildViewById(rootView, id);
		if (encryptionStatusImage == null) { return throwMissingView(rootView, id); }

		id = R.id.iv_toggle_icon;
		@Nullable final ImageView toggleIconImage = ViewBindings.findChildViewById(rootView, id);
		if (toggleIconImage == null) { return throwMissingView(rootView, id); }

		// contentLayout is the root itself cast, not a looked-up child. Because this cast sits
		// mid-sequence, a wrong root type is reported only after the first five children were
		// found.
		final ConstraintLayout contentLayout = (ConstraintLayout) rootView;

		id = R.id.textViewCrossServerIcon;
		@Nullable final TextView crossServerIconText = ViewBindings.findChildViewById(rootView, id);
		if (crossServerIconText == null) { return throwMissingView(rootView, id); }

		id = R.id.tv_active_timer;
		@Nullable final TextView activeTimerText = ViewBindings.findChildViewById(rootView, id);
		if (activeTimerText == null) { return throwMissingView(rootView, id); }

		id = R.id.tv_talking_channel;
		@Nullable final TextView talkingChannelText = ViewBindings.findChildViewById(rootView, id);
		if (talkingChannelText == null) { return throwMissingView(rootView, id); }

		id = R.id.tv_talking_user;
		@Nullable final TextView talkingUserText = ViewBindings.findChildViewById(rootView, id);
		if (talkingUserText == null) { return throwMissingView(rootView, id); }

		id = R.id.v_panel;
		@Nullable final LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
		if (panelLayout == null) { return throwMissingView(rootView, id); }

		// The first and seventh arguments are the same object. The rest must keep the
		// constructor's order, since neighbours of the same type would swap silently.
		return new FragmentPttBinding(
			contentLayout,
			pttButton, toggleEncryptionButton, pttButtonImage, encryptionStatusImage, toggleIconImage,
			contentLayout, crossServerIconText, activeTimerText, talkingChannelText, talkingUserText, panelLayout);
	}

	//------------------------------------------------------------------
    @NonNull
    private static FragmentPttBinding throwMissingView(
		@NonNull final View rootView,
		final int id)
    //------------------------------------------------------------------
    {
        // Find the missing view by name.
        @NonNull final String missingId = rootView.getResources().getResourceName(id);
        // This method always throws; the message holds the resource name that getResourceName
        // returns for the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	//------------------------------------------------------------------
}
