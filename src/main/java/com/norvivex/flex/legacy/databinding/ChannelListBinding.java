/*
 * Wraps the channel list screen's view tree and holds direct references to its search field,
 * search decor icon and text, sort button, progress bar and list. Both inflate methods build the
 * tree from channel_list and hand its root to bind, which finds each required child by id and
 * throws if any is absent. bind also casts the root to CoordinatorLayout, so the layout's top
 * element must be one.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

public final class ChannelListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView searchDecorIcon;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView searchDecorText;

  /**
   * Stores the given views as they are, with no lookups or checks; bind is the path that verifies
   * them before calling this.
   */
  public ChannelListBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView searchDecorIcon,
      @NonNull ImageView sortButton, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView channelList, @NonNull SearchView searchView,
      @NonNull TextView searchDecorText) {
    this.rootView = rootView;
    this.searchDecorIcon = searchDecorIcon;
    this.sortButton = sortButton;
    this.progressBar = progressBar;
    this.channelList = channelList;
    this.searchView = searchView;
    this.searchDecorText = searchDecorText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no parent LayoutParams, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true and adds the view by hand below, so parent
    // still shapes the root's LayoutParams while attaching stays under this method's flag.
    View root = inflater.inflate(R.layout.channel_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the message names the
      // first, for example iv_search_decor_icon before iv_sort_button.
      id = R.id.iv_search_decor_icon;
      ImageView searchDecorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchDecorIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort_button;
      ImageView sortButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.progressBarChannelList;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_channel_list;
      RecyclerView channelList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.sw_search_field;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tv_search_decor_text;
      TextView searchDecorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchDecorText == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root cast throws ClassCastException if
      // the layout's top element is not a CoordinatorLayout.
      return new ChannelListBinding((CoordinatorLayout) rootView, searchDecorIcon, sortButton,
          progressBar, channelList, searchView, searchDecorText);
    }
    // For example, a missing rv_channel_list leaves id at R.id.rv_channel_list, and that id's full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
