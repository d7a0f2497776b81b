/*
 * Binds the new-version layout, whose root is a LinearLayout, and exposes only that root. bind
 * still requires five children, two buttons and three texts, and fails on the first one missing.
 * The layout is therefore validated even though callers must reach those children themselves
 * through getRoot. inflate builds the view and delegates to bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

//====================================================================
public final class FragmentNewVersionBinding implements ViewBinding
//====================================================================
{
	//------------------------------------------------------------------
	@NonNull public final LinearLayout rootLayout;
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	public FragmentNewVersionBinding(
		@NonNull final LinearLayout rootLayout)
	{
		// Only the root is stored, and the constructor does not check it.
		this.rootLayout = rootLayout;
	}
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@Override @NonNull public final View getRoot() { return this.rootLayout; }
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@NonNull
	public static FragmentNewVersionBinding inflate(@NonNull final LayoutInflater inflater)
	//------------------------------------------------------------------
	{
		// Inflates without a parent, so nothing is attached and the root has no parent-derived
		// layout params.
		return inflate(inflater, null, false);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentNewVersionBinding inflate(
		@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent,
		final boolean attachToParent)
	//------------------------------------------------------------------
	{
		// The parent only shapes the root's layout params. addView runs only for attachToParent
		// true, which needs a non-null parent.
		final View root = inflater.inflate(R.layout.fragment_new_version, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentNewVersionBinding bind(@NonNull final View rootView)
	//------------------------------------------------------------------
	{
		int id;

		// The lookups run in this order, so if several ids are absent the exception names the
		// first of them; for example, it names btnLater when both buttons are gone.
		id = R.id.btnLater;
		@Nullable final Button btnLater = ViewBindings.findChildViewById(rootView, id);
		if (btnLater == null) { return throwMissingView(rootView, id); }

		id = R.id.btnUpdate;
		@Nullable final Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
		if (btnUpdate == null) { return throwMissingView(rootView, id); }

		id = R.id.tvUpdateAlert;
		@Nullable final TextView tvUpdateAlert = ViewBindings.findChildViewById(rootView, id);
		if (tvUpdateAlert == null) { return throwMissingView(rootView, id); }

		id = R.id.tvUpdateTitle;
		@Nullable final TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
		if (tvUpdateTitle == null) { return throwMissingView(rootView, id); }

		id = R.id.twFromTo;
		@Nullable final TextView twFromTo = ViewBindings.findChildViewById(rootView, id);
		if (twFromTo == null) { return throwMissingView(rootView, id); }

		// None of the five found views is stored, and the cast to LinearLayout runs only after all
		// of the checks pass.
		return new FragmentNewVersionBinding(
			(LinearLayout) rootView);
	}

	//------------------------------------------------------------------
    @NonNull
    private static FragmentNewVersionBinding throwMissingView(
		@NonNull final View rootView,
		final int id)
    //------------------------------------------------------------------
    {
        // Find the missing view by name.
        @NonNull final String missingId = rootView.getResources().getResourceName(id);
        // This method always throws, carrying the missing id's resource name; the declared return
        // type only lets callers use it in a return statement.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	//------------------------------------------------------------------
}
