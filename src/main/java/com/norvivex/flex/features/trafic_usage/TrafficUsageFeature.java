/*
 * Registers the traffic-usage screen as a navigation-drawer entry that opens TrafficUsageFragment.
 * onInit builds the entry and caches it in navItem, and getNavEntry returns that cached value.
 * onInit must therefore run before getNavEntry, or the entry is null. The other overrides give a
 * fixed FeatureId and allow navigation in every case. Host, events, items and entries all come
 * back as null.
 */
package com.norvivex.flex.features.trafic_usage;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.context.FeatureHelper;
import app.context.FeatureId;
import app.context.FeatureMenuItem;
import app.context.FeatureViewFactory;
import app.context.FragmentNavExtras;
import app.context.NavEntryBuilder;
import app.context.NavEntryBuilder.BuiltNavEntry;
import app.context.NavScreen;
import app.di.MessageChannel;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.novatek.R;

import java.util.Collection;
import java.util.List;

public final class TrafficUsageFeature implements NavScreen {
  /**
   * Stays null until onInit runs; each later onInit call replaces it with a newly built entry.
   */
  public BuiltNavEntry navItem;

  @Override
  public void onInit(Context context) {
    NavEntryBuilder builder = new NavEntryBuilder(context, TrafficUsageFeature.class);
    builder.titleRes = R.string.feature_traffic_usage;
    builder.iconRes = R.drawable.ic_network_inactive;
    builder.colorPressed = R.color.navigation_drawer_inactive;
    builder.colorDefault = R.color.navigation_drawer_active;
    builder.colorChecked = R.color.navigation_drawer_active;
    // Drawer position comes from the shared FeatureHelper registry, keyed by this class, not from
    // a constant in this file.
    builder.order = FeatureHelper.INSTANCE.getOrder(TrafficUsageFeature.class);

    // The extras name the fragment by its fully qualified class name and give it an empty argument
    // Bundle.
    builder.extras =
        new FragmentNavExtras(
            TrafficUsageFragment.class.getName(),
            new Bundle(),
            false,
            true);

    // The cast relies on build() returning a BuiltNavEntry; any other type throws
    // ClassCastException here, and navItem stays unset.
    navItem = (BuiltNavEntry) builder.build();
  }

  @Override
  public boolean canNavigate(Context context) {
    return true;
  }

  @Override
  public FeatureMenuItem getNavEntry() {
    return navItem;
  }

  @Override
  public @NonNull FeatureId getId() {
    return FeatureId.TrafficRecord;
  }

  @Override
  public MessageChannel getHost() {
    return null;
  }

  @Override
  public Collection<Event> getEvents() {
    return null;
  }

  @Override
  public <T> List<FeatureViewFactory<T>> createItems(T item) {
    return null;
  }

  @Override
  public void onCleared() {
  }

  @Override
  public List<FeatureMenuItem> getNavEntries(Object params) {
    return null;
  }
}
