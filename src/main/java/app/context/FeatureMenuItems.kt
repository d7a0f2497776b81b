package app.context

import app.di.AppComponentHolder

/**
 * Builds the entries that the screens put into the action mode and the menus of a feature: one
 * that runs an action, one that opens a screen, and one that calls back into its screen. The flag
 * tells whether choosing the entry closes the action mode (the built entry's isActive).
 */
object FeatureMenuItems {

    @JvmStatic
    fun createDispatcherItem(
        titleRes: Int,
        iconRes: Int,
        order: Int,
        closesMode: Boolean,
        featureClass: Class<out NavScreen>,
        action: NavAction,
    ): FeatureMenuItem = build(titleRes, iconRes, order, closesMode, null, featureClass, action)

    @JvmStatic
    fun createNavigationItem(
        titleRes: Int,
        iconRes: Int,
        order: Int,
        closesMode: Boolean,
        extras: NavExtras,
        featureClass: Class<out NavScreen>,
        action: NavAction,
    ): FeatureMenuItem = build(titleRes, iconRes, order, closesMode, extras, featureClass, action)

    @JvmStatic
    fun createCallbackItem(
        titleRes: Int,
        iconRes: Int,
        closesMode: Boolean,
        featureClass: Class<out NavScreen>,
        action: NavAction,
    ): FeatureMenuItem = build(titleRes, iconRes, 0, closesMode, null, featureClass, action)

    /** [createDispatcherItem] under the name the mute menu calls. */
    @JvmStatic
    fun create(
        titleRes: Int,
        iconRes: Int,
        order: Int,
        closesMode: Boolean,
        featureClass: Class<out NavScreen>,
        action: NavAction,
    ): FeatureMenuItem = createDispatcherItem(titleRes, iconRes, order, closesMode, featureClass, action)

    private fun build(
        titleRes: Int,
        iconRes: Int,
        order: Int,
        closesMode: Boolean,
        extras: NavExtras?,
        featureClass: Class<out NavScreen>,
        action: NavAction,
    ): FeatureMenuItem {
        val builder = NavEntryBuilder(AppComponentHolder.context, featureClass)
        builder.titleRes = titleRes
        builder.iconRes = iconRes
        builder.order = order
        builder.visible = closesMode
        builder.extras = extras
        builder.action = action
        return builder.build()
    }
}

/**
 * An entry that runs an action, built as [FeatureMenuItems.createDispatcherItem] builds it; the
 * flag goes where that one takes whether the entry closes the action mode.
 */
fun FeatureMenuItem(
    nameRes: Int,
    iconRes: Int,
    orderInGroup: Int,
    destructive: Boolean,
    feature: Class<out NavScreen>,
    action: NavAction,
): FeatureMenuItem = FeatureMenuItems.createDispatcherItem(nameRes, iconRes, orderInGroup, destructive, feature, action)
