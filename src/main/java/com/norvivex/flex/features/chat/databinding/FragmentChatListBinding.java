/*
 * A typed view binding for the fragment_chat_list layout. inflate creates the tree and calls bind,
 * which casts the root and then looks up nine children in order, throwing a NullPointerException
 * with the resource name at the first one missing. The constructor keeps the root and seven
 * children. linearLayoutSearchDecoration and textViewNoChatsPlaceholder must exist but are not
 * stored.
 */
package com.norvivex.flex.features.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.norvivex.flex.novatek.R;

/**
 * Instances from bind carry only non-null references, because any failed lookup throws before
 * construction.
 */
public final class FragmentChatListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewSearchDecorationBackIcon;

  @NonNull
  public final ImageView imageViewSearchDecorationSearchIcon;

  @NonNull
  public final RecyclerView recyclerViewChatList;

  @NonNull
  public final SearchView searchViewChatList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutChatList;

  @NonNull
  public final TabLayout tabLayoutChatList;

  @NonNull
  public final TextView textViewSearchDecorationLabel;

  /**
   * Stores references without checking them. The guarantee that the views exist comes only from
   * bind.
   */
  public FragmentChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewSearchDecorationBackIcon,
      @NonNull ImageView imageViewSearchDecorationSearchIcon,
      @NonNull RecyclerView recyclerViewChatList, @NonNull SearchView searchViewChatList,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutChatList, @NonNull TabLayout tabLayoutChatList,
      @NonNull TextView textViewSearchDecorationLabel) {
    this.rootView = rootView;
    this.imageViewSearchDecorationBackIcon = imageViewSearchDecorationBackIcon;
    this.imageViewSearchDecorationSearchIcon = imageViewSearchDecorationSearchIcon;
    this.recyclerViewChatList = recyclerViewChatList;
    this.searchViewChatList = searchViewChatList;
    this.swipeRefreshLayoutChatList = swipeRefreshLayoutChatList;
    this.tabLayoutChatList = tabLayoutChatList;
    this.textViewSearchDecorationLabel = textViewSearchDecorationLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the layout root rather than the parent is what
    // gets bound. The parent supplies layout parameters only when it is given.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent.
      parent.addView(root);
    }
    // Every inflate path finishes here, so missing ids in the layout surface as the exception from
    // bind.
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // Each step records the id first, so the error can name the missing view.
    int id;
    // A break from any step below skips the return and reaches the throw, with id set to the
    // failed lookup.
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a single child is searched.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;
      id = R.id.imageViewSearchDecorationBackIcon;
      ImageView imageViewSearchDecorationBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchDecorationBackIcon == null) {
        break missingId;
      }

      id = R.id.imageViewSearchDecorationSearchIcon;
      ImageView imageViewSearchDecorationSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchDecorationSearchIcon == null) {
        break missingId;
      }

      // Required for binding to succeed, yet dropped after the check: it has no field and is not a
      // constructor argument.
      id = R.id.linearLayoutSearchDecoration;
      LinearLayout linearLayoutSearchDecoration = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSearchDecoration == null) {
        break missingId;
      }

      id = R.id.recyclerViewChatList;
      RecyclerView recyclerViewChatList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChatList == null) {
        break missingId;
      }

      id = R.id.searchViewChatList;
      SearchView searchViewChatList = ViewBindings.findChildViewById(rootView, id);
      if (searchViewChatList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutChatList;
      SwipeRefreshLayout swipeRefreshLayoutChatList = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutChatList == null) {
        break missingId;
      }

      id = R.id.tabLayoutChatList;
      TabLayout tabLayoutChatList = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutChatList == null) {
        break missingId;
      }

      // Like the search decoration container, this view is checked for presence and then
      // discarded.
      id = R.id.textViewNoChatsPlaceholder;
      TextView textViewNoChatsPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoChatsPlaceholder == null) {
        break missingId;
      }

      id = R.id.textViewSearchDecorationLabel;
      TextView textViewSearchDecorationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchDecorationLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The two views that were only checked are left
      // out here.
      return new FragmentChatListBinding(rootView2, imageViewSearchDecorationBackIcon,
          imageViewSearchDecorationSearchIcon, recyclerViewChatList, searchViewChatList,
          swipeRefreshLayoutChatList, tabLayoutChatList, textViewSearchDecorationLabel);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the earliest gap. With both recyclerViewChatList and tabLayoutChatList absent,
    // the message names recyclerViewChatList, the fourth lookup, because tabLayoutChatList, the
    // seventh, is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
