/*
 * Binds the video-streams badge layout. Its single inflate places the layout's views inside a
 * required parent and binds against that parent. bind checks six views in a fixed order: the
 * events card, main-item card, badge holder, main-item view, event list and badge text. It wraps
 * the main-item view in an ItemVideoStreamsEventBinding. The binding stores four of these, and the
 * main-item card and badge holder are verified only.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.novatek.R;

import java.util.Objects;

/** View binding for {@code view_video_streams_badged}. */
public final class ViewVideoStreamsBadgedBinding implements ViewBinding {
  /**
   * The view passed to bind. When created through inflate, this is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView eventsContainer;

  @NonNull
  public final ItemVideoStreamsEventBinding mainItem;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final TextView badge;

  public ViewVideoStreamsBadgedBinding(@NonNull View rootView, @NonNull CardView eventsContainer,
      @NonNull ItemVideoStreamsEventBinding mainItem, @NonNull RecyclerView events,
      @NonNull TextView badge) {
    this.rootView = rootView;
    this.eventsContainer = eventsContainer;
    this.mainItem = mainItem;
    this.events = events;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoStreamsBadgedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvVideoStreamsEventsContainer;
      CardView eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.cvVideoStreamsMainItemContainer;
      CardView mainItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainItemContainer == null) {
        break missingId;
      }

      id = R.id.llVideoStreamsBadgeHolder;
      LinearLayout badgeHolder = ViewBindings.findChildViewById(rootView, id);
      if (badgeHolder == null) {
        break missingId;
      }

      id = R.id.llVideoStreamsMainItem;
      View llVideoStreamsMainItem = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStreamsMainItem == null) {
        break missingId;
      }
      // Creates the nested binding from the located main-item view, before the list and badge
      // lookups run.
      ItemVideoStreamsEventBinding mainItem = ItemVideoStreamsEventBinding.bind(llVideoStreamsMainItem);

      id = R.id.rvVideoStreamsEvents;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.tvVideoStreamsBadge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new ViewVideoStreamsBadgedBinding(rootView, eventsContainer, mainItem, events, badge);
    }
    // id names the first lookup that returned null. For example, if the badge holder is missing,
    // the two card lookups have passed and the message names R.id.llVideoStreamsBadgeHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewVideoStreamsBadgedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // This two-argument form attaches the inflated views to parent, so parent, not a new view, is
    // what bind receives.
    inflater.inflate(R.layout.view_video_streams_badged, parent);
    return bind(parent);
  }
}
