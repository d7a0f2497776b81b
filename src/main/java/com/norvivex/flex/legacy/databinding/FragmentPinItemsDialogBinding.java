/*
 * Binds the pin-items dialog layout under a ConstraintLayout root and exposes its toolbar back and
 * save images and title, a search view with its decor image and text, a progress bar, the item
 * list and a splitter. bind casts the root first, then looks up eleven children in a fixed order
 * and throws on the first one missing. The toolbar container and the toolbar itself are required
 * but not kept. Four getters return the same views as the search-decor and toolbar-image fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

//====================================================================
public final class FragmentPinItemsDialogBinding implements ViewBinding
//====================================================================
{
	//------------------------------------------------------------------
	@NonNull public final ConstraintLayout rootLayout;
	@NonNull public final ImageView searchDecorImage;		// R.id.imageViewSearchDecor
	@NonNull public final ImageView toolbarBackImage;		// R.id.imageViewToolbarBack
	@NonNull public final ImageView toolbarSaveImage;		// R.id.imageViewToolbarSave
	@NonNull public final ProgressBar progressBar;		// R.id.progressBar
	@NonNull public final RecyclerView itemsRecyclerView;		// R.id.recyclerViewItems
	@NonNull public final SearchView searchView;		// R.id.searchView
	@NonNull public final TextView searchDecorText;		// R.id.textViewSearchDecor
	@NonNull public final TextView toolbarTitleText;		// R.id.textViewToolbarTitle
	@NonNull public final View splitterView;		// R.id.viewSplitter
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	public FragmentPinItemsDialogBinding(
		@NonNull final ConstraintLayout rootLayout,
		@NonNull final ImageView searchDecorImage,
		@NonNull final ImageView toolbarBackImage,
		@NonNull final ImageView toolbarSaveImage,
		@NonNull final ProgressBar progressBar,
		@NonNull final RecyclerView itemsRecyclerView,
		@NonNull final SearchView searchView,
		@NonNull final TextView searchDecorText,
		@NonNull final TextView toolbarTitleText,
		@NonNull final View splitterView)
	{
		// The constructor assigns its arguments as given, with no null checks, relying on bind to
		// supply found views.
		this.rootLayout = rootLayout;
		this.searchDecorImage = searchDecorImage;
		this.toolbarBackImage = toolbarBackImage;
		this.toolbarSaveImage = toolbarSaveImage;
		this.progressBar = progressBar;
		this.itemsRecyclerView = itemsRecyclerView;
		this.searchView = searchView;
		this.searchDecorText = searchDecorText;
		this.toolbarTitleText = toolbarTitleText;
		this.splitterView = splitterView;
	}
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@Override @NonNull public final View getRoot() { return this.rootLayout; }

	// The dialog reads the views under their layout ids' names.
	@NonNull public final ImageView getImageViewSearchDecor() { return this.searchDecorImage; }
	/**
	 * These getters add no state: each returns the final field beside it, so the field and its
	 * getter always give the same view.
	 */
	@NonNull public final TextView getTextViewSearchDecor() { return this.searchDecorText; }
	@NonNull public final ImageView getImageViewToolbarBack() { return this.toolbarBackImage; }
	@NonNull public final ImageView getImageViewToolbarSave() { return this.toolbarSaveImage; }
	//------------------------------------------------------------------

	//------------------------------------------------------------------
	@NonNull
	public static FragmentPinItemsDialogBinding inflate(@NonNull final LayoutInflater inflater)
	//------------------------------------------------------------------
	{
		// Inflates with a null parent and no attaching.
		return inflate(inflater, null, false);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentPinItemsDialogBinding inflate(
		@NonNull final LayoutInflater inflater,
		@Nullable final ViewGroup parent,
		final boolean attachToParent)
	//------------------------------------------------------------------
	{
		// The parent is used only for layout params during inflation. If attachToParent is true,
		// parent must be non-null, as addView is called on it.
		final View root = inflater.inflate(R.layout.fragment_pin_items_dialog, parent, false);
		if (attachToParent)
		{
			parent.addView(root);
		}
		return bind(root);
	}

	//------------------------------------------------------------------
	@NonNull
	public static FragmentPinItemsDialogBinding bind(@NonNull final View rootView)
	//------------------------------------------------------------------
	{
		int id;

		// Casting first means that a root of another type raises ClassCastException before any
		// child lookup runs, ahead of any missing-child error.
		final ConstraintLayout rootLayout = (ConstraintLayout) rootView;

		id = R.id.imageViewSearchDecor;
		// The lookup is generic, so the cast to the declared type happens at this assignment. A
		// view of another class under this id raises ClassCastException rather than the
		// missing-view error.
		@Nullable final ImageView searchDecorImage = ViewBindings.findChildViewById(rootView, id);
		if (searchDecorImage == null) { return throwMissingView(rootView, id); }

		id = R.id.imageViewToolbarBack;
		@Nullable final ImageView toolbarBackImage = ViewBindings.findChildViewById(rootView, id);
		if (toolbarBackImage == null) { return throwMissingView(rootView, id); }

		id = R.id.imageViewToolbarSave;
		@Nullable final ImageView toolbarSaveImage = ViewBindings.findChildViewById(rootView, id);
		if (toolbarSaveImage == null) { return throwMissingView(rootView, id); }

		id = R.id.linearLayoutToolbarContainer;
		// The toolbar container, and further down the toolbar, must exist for bind to succeed, but
		// neither is passed on, so no field exposes them.
		@Nullable final LinearLayout toolbarContainerLayout = ViewBindings.findChildViewById(rootView, id);
		if (toolbarContainerLayout == null) { return throwMissingView(rootView, id); }

		id = R.id.progressBar;
		@Nullable final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
		if (progressBar == null) { return throwMissingView(rootView, id); }

		id = R.id.recyclerViewItems;
		@Nullable final RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
		if (itemsRecyclerView == null) { return throwMissingView(rootView, id); }

		id = R.id.searchView;
		@Nullable final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
		if (searchView == null) { return throwMissingView(rootView, id); }

		id = R.id.textViewSearchDecor;
		@Nullable final TextView searchDecorText = ViewBindings.findChildViewById(rootView, id);
		if (searchDecorText == null) { return throwMissingView(rootView, id); }

		id = R.id.textViewToolbarTitle;
		@Nullable final TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
		if (toolbarTitleText == null) { return throwMissingView(rootView, id); }

		id = R.id.toolbar;
		@Nullable final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
		if (toolbar == null) { return throwMissingView(rootView, id); }

		id = R.id.viewSplitter;
		@Nullable final View splitterView = ViewBindings.findChildViewById(rootView, id);
		if (splitterView == null) { return throwMissingView(rootView, id); }

		// The arguments follow the constructor's parameter order. Several of them share the
		// ImageView or TextView type, so a reordering would compile and silently swap views.
		return new FragmentPinItemsDialogBinding(
			rootLayout,
			searchDecorImage, toolbarBackImage, toolbarSaveImage, progressBar,
			itemsRecyclerView, searchView, searchDecorText, toolbarTitleText, splitterView);
	}

	//------------------------------------------------------------------
    @NonNull
    private static FragmentPinItemsDialogBinding throwMissingView(
		@NonNull final View rootView,
		final int id)
    //------------------------------------------------------------------
    {
        // Find the missing view by name.
        @NonNull final String missingId = rootView.getResources().getResourceName(id);
        // This method always throws a NullPointerException naming the missing id; nothing after
        // the call in bind runs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
	//------------------------------------------------------------------
}
