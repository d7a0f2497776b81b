package com.norvivex.flex.app.main.view

import com.norvivex.flex.novatek.R

/**
 * Runs on the UI thread as a posted task; while the options menu is visible the license error text
 * replaces the channel title.
 */
internal class ChannelNameUpdater(val activity: MainDrawerActivity, val title: String) : Runnable {
  override fun run() {
    activity.channelNameTextView.text =
      if (activity.optionsMenuVisible) activity.getString(R.string.license_error) else title
  }
}
