/*
 * Wraps the inflated multi-send message layout and gives typed, non-null access to its send
 * button, message input, message list and toolbar. Callers get an instance from inflate, which
 * inflates the layout and hands the root to bind, or they call bind directly on a view they have
 * already inflated. bind looks up each required child in a fixed order and stops at the first one
 * that is absent, raising through throwMissingView with that id. The root is cast and the fields
 * are filled only after every lookup succeeds.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

//====================================================================
public final class FragmentMultiSendMessageBinding implements ViewBinding
//====================================================================
{
	//------------------------------------------------------------------
	@NonNull public final LinearLayout rootLayout;
	@NonNull public final ImageButton sendMessageButton;		// R.id.imageButton_multiSendMessage_sendMessage
	@NonNull public final MultiAutoCompleteTextView newMessageInput;		// R.id.multiAutoCompleteTextView_multiSendMessage_newMessage
	@NonNull public final RecyclerView recyclerView;		// R.id.recyclerView_multiSendMessage
	@NonNull public final Toolbar toolbar;		// R.id.toolbar_multiSendMessage
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	public FragmentMultiSendMessageBinding(
		@NonNull final LinearLayout rootLayout,
		@NonNull final ImageButton sendMessageButton,
		@NonNull final MultiAutoCompleteTextView newMessageInput,
		@NonNull final RecyclerView recyclerView,
		@NonNull final Toolbar toolbar)
	{
		// The constructor stores its arguments without checking them, so the @NonNull promises
		// hold only because bind passes views it has already tested for null.
		this.rootLayout = rootLayout;
		this.sendMessageButton = sendMessageButton;
		this.newMessageInput = newMessageInput;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@Override @NonNull public final View getRoot() { return this.rootLayout; }
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@NonNull
	public static FragmentMultiSendMessageBinding inflate(@NonNull final LayoutInflater inflater)
	//------------------------------------------------------------------
	{
		// Inflates with no parent and without attaching, so the root gets no layout params from a
		// parent until the caller adds it somewhere.
		return inflate(inflater, null, false);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentMultiSendMessageBinding inflate(
		@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent,
		final boolean attachToParent)
	//------------------------------------------------------------------
	{
		// Passing parent with attachToRoot false lets the inflater build the root's layout params
		// from the parent without adding it; the add happens below only when asked. When
		// attachToParent is true, parent must be non-null, since addView is called on it.
		final View root = inflater.inflate(R.layout.fragment_multi_send_message, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentMultiSendMessageBinding bind(@NonNull final View rootView)
	//------------------------------------------------------------------
	{
		int id;

		id = R.id.imageButton_multiSendMessage_sendMessage;
		// findChildViewById searches the root's descendants rather than the root itself and
		// returns null when the id is not found, which routes to throwMissingView.
		@Nullable final ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
		if (sendMessageButton == null) { return throwMissingView(rootView, id); }

		id = R.id.multiAutoCompleteTextView_multiSendMessage_newMessage;
		@Nullable final MultiAutoCompleteTextView newMessageInput = ViewBindings.findChildViewById(rootView, id);
		if (newMessageInput == null) { return throwMissingView(rootView, id); }

		id = R.id.recyclerView_multiSendMessage;
		@Nullable final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
		if (recyclerView == null) { return throwMissingView(rootView, id); }

		// The footer is required, because its absence fails bind, yet no field keeps it, so it is
		// checked but not exposed.
		id = R.id.relativeLayout_multiSendMessage_footer;
		@Nullable final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
		if (footerLayout == null) { return throwMissingView(rootView, id); }

		id = R.id.toolbar_multiSendMessage;
		@Nullable final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
		if (toolbar == null) { return throwMissingView(rootView, id); }

		// The root cast comes after every lookup, so a layout missing a child reports the missing
		// id before a root of the wrong type could raise a ClassCastException.
		return new FragmentMultiSendMessageBinding(
			(LinearLayout) rootView,
			sendMessageButton, newMessageInput, recyclerView, toolbar);
	}

	//------------------------------------------------------------------
    @NonNull
    private static FragmentMultiSendMessageBinding throwMissingView(
		@NonNull final View rootView,
		final int id)
    //------------------------------------------------------------------
    {
        // Find the missing view by name.
        @NonNull final String missingId = rootView.getResources().getResourceName(id);
        // This method never returns normally; its declared return type lets each caller write
        // return throwMissingView(...) to end bind. getResourceName turns the int id into a name
        // of the form package:id/entry for the message, and it throws its own not-found exception
        // if the id is unknown to those Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	//------------------------------------------------------------------
}
