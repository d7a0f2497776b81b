/*
 * Binds the activity_accounts layout, whose root is a ConstraintLayout, for a screen with account
 * select and edit panes and a channel password section. bind walks 38 child ids in a fixed order,
 * one nested check per id, and throws a NullPointerException naming the first id whose lookup is
 * null. Only when every lookup succeeds does it build the binding. Five of the required views are
 * checked but not stored. inflate inflates detached, attaches to the parent itself when asked,
 * then binds.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norvivex.flex.novatek.R;

/**
 * Holds one final reference per stored child, each set once in the constructor and never
 * reassigned.
 */
public final class ActivityAccountsBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;
	@NonNull
	public final Button accountAddButton;
	@NonNull
	public final Button accountCancelButton;
	@NonNull
	public final Button accountEditButton;
	@NonNull
	public final Button accountOkButton;
	@NonNull
	public final Button buttonChannelsPasswordsAdd;
	@NonNull
	public final Button buttonChannelsPasswordsCancel;
	@NonNull
	public final Button buttonChannelsPasswordsSave;
	/**
	 * Container card for the channel passwords, stored even though the inner ConstraintLayout and
	 * NestedScrollView that bind checks are not.
	 */
	@NonNull
	public final CardView cardViewChannelsPasswordsContainer;
	@NonNull
	public final Chip chipAccountTypeLocal;
	@NonNull
	public final Chip chipAccountTypeServer;
	@NonNull
	public final ChipGroup chipGroupAccountType;
	/**
	 * The alias field's own TextInputLayout is required by bind but not kept, and the same holds
	 * for the username layout, so neither has a field.
	 */
	@NonNull
	public final TextInputEditText editTextAlias;
	@NonNull
	public final EditText editTextChannelsPasswordsComment;
	@NonNull
	public final EditText editTextChannelsPasswordsPassword;
	@NonNull
	public final TextInputEditText editTextLocalGroup;
	@NonNull
	public final TextInputEditText editTextPassword;
	@NonNull
	public final TextInputEditText editTextPort;
	@NonNull
	public final TextInputEditText editTextServer;
	@NonNull
	public final TextInputEditText editTextUsername;
	@NonNull
	public final Group groupChannelsPasswordsAdding;
	@NonNull
	public final Group groupChannelsPasswordsDisplaying;
	@NonNull
	public final ScrollView layoutEdit;
	@NonNull
	public final ScrollView layoutSelect;
	@NonNull
	public final LinearLayout linearLayoutEditButtonsRoot;
	@NonNull
	public final RecyclerView recyclerViewAccounts;
	@NonNull
	public final RecyclerView recyclerViewChannelsPasswordsList;
	/**
	 * Four TextInputLayout fields are kept, for local group, password, port and server, taken from
	 * the second to fifth layouts bind finds; the first (alias) and sixth (username) are dropped.
	 */
	@NonNull
	public final TextInputLayout textInputLayoutLocalGroup;
	@NonNull
	public final TextInputLayout textInputLayoutPassword;
	@NonNull
	public final TextInputLayout textInputLayoutPort;
	@NonNull
	public final TextInputLayout textInputLayoutServer;
	/**
	 * Bound to R.id.textViewChannelsPasswordsLabel, the second TextView bind finds; the account
	 * server type label found before it is not kept.
	 */
	@NonNull
	public final TextView textViewChannelsPasswordsLabel;
	@NonNull
	public final Toolbar toolbarAccounts;
	/**
	 * Held as a plain View, since bind looks it up without any cast.
	 */
	@NonNull
	public final View viewSplitter;

	/**
	 * Parameters are positional and generically named, so their order must match the call in bind
	 * exactly; two Buttons or two TextInputLayouts swapped would still compile yet bind the wrong
	 * views.
	 */
	public ActivityAccountsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull Button button5, @NonNull Button button6, @NonNull Button button7, @NonNull CardView cardView, @NonNull Chip chip, @NonNull Chip chip2, @NonNull ChipGroup chipGroup, @NonNull TextInputEditText textInputEditText, @NonNull EditText editText, @NonNull EditText editText2, @NonNull TextInputEditText textInputEditText2, @NonNull TextInputEditText textInputEditText3, @NonNull TextInputEditText textInputEditText4, @NonNull TextInputEditText textInputEditText5, @NonNull TextInputEditText textInputEditText6, @NonNull Group group, @NonNull Group group2, @NonNull ScrollView scrollView, @NonNull ScrollView scrollView2, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout textInputLayout2, @NonNull TextInputLayout textInputLayout3, @NonNull TextInputLayout textInputLayout4, @NonNull TextView textView, @NonNull Toolbar toolbar, @NonNull View view) {
		this.rootView = rootView;
		this.accountAddButton = button;
		this.accountCancelButton = button2;
		this.accountEditButton = button3;
		this.accountOkButton = button4;
		this.buttonChannelsPasswordsAdd = button5;
		this.buttonChannelsPasswordsCancel = button6;
		this.buttonChannelsPasswordsSave = button7;
		this.cardViewChannelsPasswordsContainer = cardView;
		this.chipAccountTypeLocal = chip;
		this.chipAccountTypeServer = chip2;
		this.chipGroupAccountType = chipGroup;
		this.editTextAlias = textInputEditText;
		this.editTextChannelsPasswordsComment = editText;
		this.editTextChannelsPasswordsPassword = editText2;
		this.editTextLocalGroup = textInputEditText2;
		this.editTextPassword = textInputEditText3;
		this.editTextPort = textInputEditText4;
		this.editTextServer = textInputEditText5;
		this.editTextUsername = textInputEditText6;
		this.groupChannelsPasswordsAdding = group;
		this.groupChannelsPasswordsDisplaying = group2;
		this.layoutEdit = scrollView;
		this.layoutSelect = scrollView2;
		this.linearLayoutEditButtonsRoot = linearLayout;
		this.recyclerViewAccounts = recyclerView;
		this.recyclerViewChannelsPasswordsList = recyclerView2;
		this.textInputLayoutLocalGroup = textInputLayout;
		this.textInputLayoutPassword = textInputLayout2;
		this.textInputLayoutPort = textInputLayout3;
		this.textInputLayoutServer = textInputLayout4;
		this.textViewChannelsPasswordsLabel = textView;
		this.toolbarAccounts = toolbar;
		this.viewSplitter = view;
	}

	@NonNull
	@Override
	public final View getRoot() {
		// Returns the ConstraintLayout root, the same object bind received.
		return this.rootView;
	}

	@NonNull
	public static ActivityAccountsBinding bind(@NonNull View rootView) {
		// Each step sets id before its lookup, so when a lookup returns null, the value left in id
		// is the one the thrown message reports.
		int id = R.id.btnAdd;
		// The cast runs on the looked-up view, so a child whose type differs from the declared one
		// throws ClassCastException here instead of the missing-view exception.
		Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.btnAdd);
		if (button != null) {
			id = R.id.btnCancel;
			// Lookups run strictly in sequence, and once one fails no later lookup runs.
			Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.btnCancel);
			if (button2 != null) {
				id = R.id.btnEdit;
				Button button3 = (Button) ViewBindings.findChildViewById(rootView, R.id.btnEdit);
				if (button3 != null) {
					id = R.id.btnOk;
					Button button4 = (Button) ViewBindings.findChildViewById(rootView, R.id.btnOk);
					if (button4 != null) {
						id = R.id.buttonChannelsPasswordsAdd;
						Button button5 = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonChannelsPasswordsAdd);
						if (button5 != null) {
							id = R.id.buttonChannelsPasswordsCancel;
							Button button6 = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonChannelsPasswordsCancel);
							if (button6 != null) {
								id = R.id.buttonChannelsPasswordsSave;
								Button button7 = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonChannelsPasswordsSave);
								if (button7 != null) {
									id = R.id.cardViewChannelsPasswordsContainer;
									CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.cardViewChannelsPasswordsContainer);
									if (cardView != null) {
										id = R.id.chipAccountTypeLocal;
										// The two chips and their ChipGroup are each required on
										// their own; a ChipGroup holding only one of the chips
										// still fails.
										Chip chip = (Chip) ViewBindings.findChildViewById(rootView, R.id.chipAccountTypeLocal);
										if (chip != null) {
											id = R.id.chipAccountTypeServer;
											Chip chip2 = (Chip) ViewBindings.findChildViewById(rootView, R.id.chipAccountTypeServer);
											if (chip2 != null) {
												id = R.id.chipGroupAccountType;
												ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, R.id.chipGroupAccountType);
												if (chipGroup != null) {
													// Checked only for presence; the inner
													// ConstraintLayout is not passed to the constructor,
													// yet its absence still fails the bind.
													id = R.id.constraintLayoutChannelsPasswordsWrapInner;
													ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayoutChannelsPasswordsWrapInner);
													if (constraintLayout != null) {
														id = R.id.editTextAlias;
														// Typed as TextInputEditText, unlike the two channel
														// password fields that follow, which are cast as
														// plain EditText.
														TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editTextAlias);
														if (textInputEditText != null) {
															id = R.id.editTextChannelsPasswordsComment;
															// A plain EditText cast, which a TextInputEditText
															// would also pass, since it extends EditText.
															EditText editText = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextChannelsPasswordsComment);
															if (editText != null) {
																id = R.id.editTextChannelsPasswordsPassword;
																EditText editText2 = (EditText) ViewBindings.findChildViewById(rootView, R.id.editTextChannelsPasswordsPassword);
																if (editText2 != null) {
																	id = R.id.editTextLocalGroup;
																	// The local group, password, port, server and
																	// username fields are stored in this order; the
																	// constructor receives them as textInputEditText2 to
																	// textInputEditText6.
																	TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editTextLocalGroup);
																	if (textInputEditText2 != null) {
																		id = R.id.editTextPassword;
																		// The account password field, separate from
																		// editTextChannelsPasswordsPassword, the plain
																		// EditText found two steps earlier.
																		TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editTextPassword);
																		if (textInputEditText3 != null) {
																			id = R.id.editTextPort;
																			TextInputEditText textInputEditText4 = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editTextPort);
																			if (textInputEditText4 != null) {
																				id = R.id.editTextServer;
																				TextInputEditText textInputEditText5 = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editTextServer);
																				if (textInputEditText5 != null) {
																					id = R.id.editTextUsername;
																					TextInputEditText textInputEditText6 = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.editTextUsername);
																					if (textInputEditText6 != null) {
																						id = R.id.groupChannelsPasswordsAdding;
																						Group group = (Group) ViewBindings.findChildViewById(rootView, R.id.groupChannelsPasswordsAdding);
																						if (group != null) {
																							id = R.id.groupChannelsPasswordsDisplaying;
																							Group group2 = (Group) ViewBindings.findChildViewById(rootView, R.id.groupChannelsPasswordsDisplaying);
																							if (group2 != null) {
																								id = R.id.layoutEdit;
																								ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.layoutEdit);
																								if (scrollView != null) {
																									id = R.id.layoutSelect;
																									ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.layoutSelect);
																									if (scrollView2 != null) {
																										id = R.id.linearLayoutEditButtonsRoot;
																										// The LinearLayout holding the edit buttons is
																										// required and stored, unlike the other layout
																										// containers checked around it.
																										LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayoutEditButtonsRoot);
																										if (linearLayout != null) {
																											id = R.id.nestedScrollViewChannelsPasswordsWrap;
																											// Presence check only, like the inner
																											// ConstraintLayout; the NestedScrollView is not
																											// stored.
																											NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.nestedScrollViewChannelsPasswordsWrap);
																											if (nestedScrollView != null) {
																												id = R.id.recyclerViewAccounts;
																												RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerViewAccounts);
																												if (recyclerView != null) {
																													id = R.id.recyclerViewChannelsPasswordsList;
																													// Both RecyclerViews are only located here; this
																													// class sets no adapter or layout manager on them.
																													RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerViewChannelsPasswordsList);
																													if (recyclerView2 != null) {
																														id = R.id.textInputLayoutAlias;
																														// The locals textInputLayout to textInputLayout6
																														// follow lookup order: alias, local group, password,
																														// port, server, username; only numbers 2 to 5 reach
																														// the constructor.
																														TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayoutAlias);
																														if (textInputLayout != null) {
																															id = R.id.textInputLayoutLocalGroup;
																															TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayoutLocalGroup);
																															if (textInputLayout2 != null) {
																																id = R.id.textInputLayoutPassword;
																																TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayoutPassword);
																																if (textInputLayout3 != null) {
																																	id = R.id.textInputLayoutPort;
																																	TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayoutPort);
																																	if (textInputLayout4 != null) {
																																		id = R.id.textInputLayoutServer;
																																		// textInputLayout5 is the server layout and the last
																																		// one passed on; the username layout found next is
																																		// only checked.
																																		TextInputLayout textInputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayoutServer);
																																		if (textInputLayout5 != null) {
																																			id = R.id.textInputLayoutUsername;
																																			TextInputLayout textInputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayoutUsername);
																																			if (textInputLayout6 != null) {
																																				id = R.id.textViewAccountServerTypeLabel;
																																				// textView here is the account server type label and
																																				// is dropped; the channel passwords label found next
																																				// as textView2 becomes the field.
																																				TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewAccountServerTypeLabel);
																																				if (textView != null) {
																																					id = R.id.textViewChannelsPasswordsLabel;
																																					TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewChannelsPasswordsLabel);
																																					if (textView2 != null) {
																																						id = R.id.toolbarAccounts;
																																						// Cast to the androidx Toolbar that is imported, so
																																						// a platform android.widget.Toolbar in the layout
																																						// would fail this cast.
																																						Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbarAccounts);
																																						if (toolbar != null) {
																																							id = R.id.viewSplitter;
																																							// No cast is needed because the field type is View
																																							// itself.
																																							View view = ViewBindings.findChildViewById(rootView, R.id.viewSplitter);
																																							if (view != null) {
																																								// Reached only when all 38 lookups returned
																																								// non-null; the root is cast to ConstraintLayout, so
																																								// a root of another type throws ClassCastException
																																								// here.
																																								return new ActivityAccountsBinding((ConstraintLayout) rootView, button, button2, button3, button4, button5, button6, button7, cardView, chip, chip2, chipGroup, textInputEditText, editText, editText2, textInputEditText2, textInputEditText3, textInputEditText4, textInputEditText5, textInputEditText6, group, group2, scrollView, scrollView2, linearLayout, recyclerView, recyclerView2, textInputLayout2, textInputLayout3, textInputLayout4, textInputLayout5, textView2, toolbar, view);
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Example: with all four account buttons found but buttonChannelsPasswordsAdd missing, id
		// holds that id and the message names it; getResourceName turns the int id into its full
		// resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater) {
		// Overload with no parent, so the returned root is unattached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflated with attachToParent false so bind runs on the detached root; attaching,
		// if requested, is done by addView next, which needs a non-null parent.
		View view = inflater.inflate(R.layout.activity_accounts, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		return bind(view);
	}
}
