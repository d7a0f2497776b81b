package app.ui.adapter

import ui.banner.BaseBanner

/**
 * Builds the bindExtended message with the shortcut's title.
 */
class BindExtendedTitleLambda(
    private val shortcut: BaseBanner,
    private val holder: ItemAdapter.ExtendedItemHolder
) : () -> String {
    /**
     * The title is resolved with the holder's current context each time this is invoked.
     */
    override fun invoke(): String =
        StringBuilder("bindExtended title=")
            .append(shortcut.getTitle(holder.itemView.context))
            .toString()
}
