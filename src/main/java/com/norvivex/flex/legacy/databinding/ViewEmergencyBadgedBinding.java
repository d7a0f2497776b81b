/*
 * Binds the incoming-emergency badge layout. Its single inflate adds the layout's views directly
 * into a required parent and then binds against that parent. bind looks up six views in a fixed
 * order, throws on the first one missing, and wraps the main-item view in a nested
 * ItemIncomingEmergencyEventBinding. Only the events container, nested main item, event list and
 * badge text are stored. The main-item card and badge holder are checked for presence only.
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

/** View binding for {@code view_emergency_badged}. */
public final class ViewEmergencyBadgedBinding implements ViewBinding {
  /**
   * Holds the view given to bind. Through inflate, this is the caller's parent rather than a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView eventsContainer;

  @NonNull
  public final ItemIncomingEmergencyEventBinding mainItem;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final TextView badge;

  public ViewEmergencyBadgedBinding(@NonNull View rootView, @NonNull CardView eventsContainer,
      @NonNull ItemIncomingEmergencyEventBinding mainItem, @NonNull RecyclerView events,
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
  public static ViewEmergencyBadgedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvIncomingEmergencyEventsContainer;
      CardView eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.cvIncomingEmergencyMainItemContainer;
      CardView mainItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainItemContainer == null) {
        break missingId;
      }

      id = R.id.llIncomingEmergencyBadgeHolder;
      LinearLayout badgeHolder = ViewBindings.findChildViewById(rootView, id);
      if (badgeHolder == null) {
        break missingId;
      }

      id = R.id.llIncomingEmergencyMainItem;
      View llIncomingEmergencyMainItem = ViewBindings.findChildViewById(rootView, id);
      if (llIncomingEmergencyMainItem == null) {
        break missingId;
      }
      // Wraps the found main-item view in its own binding type. This happens before the list and
      // badge lookups run.
      ItemIncomingEmergencyEventBinding mainItem = ItemIncomingEmergencyEventBinding.bind(llIncomingEmergencyMainItem);

      id = R.id.rvIncomingEmergencyEvents;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.tvIncomingEmergencyBadge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new ViewEmergencyBadgedBinding(rootView, eventsContainer, mainItem, events, badge);
    }
    // id is the lookup that returned null. For example, if only the badge text is absent, the
    // first five lookups pass and the message names R.id.tvIncomingEmergencyBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmergencyBadgedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws a NullPointerException with the message "parent" before any inflation takes place.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the new views to parent, so the next
    // line binds parent itself and parent becomes the binding's root.
    inflater.inflate(R.layout.view_emergency_badged, parent);
    return bind(parent);
  }
}
