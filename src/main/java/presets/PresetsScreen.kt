package presets

import channel.ChannelListController

/**
 * The screen the main screen opens once an ad hoc call started without a preset (from the user
 * list) has its channel: the channel list, where the call's temporary channel is joined and
 * talked in.
 */
internal typealias PresetsScreen = ChannelListController
