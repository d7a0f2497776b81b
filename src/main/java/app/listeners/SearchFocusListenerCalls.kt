package app.listeners

import com.norvivex.flex.app.pin.PinListItemsDialog

/** SearchFocusListener's refresh after focus loss: the dialog shows or hides its search decoration. */
fun PinListItemsDialog.updateSearchViews() = updateSearchDecorationVisibility()
