package app.dialogs

import com.norvivex.flex.uicommon.databinding.DialogNorvivexAlertBinding

/**
 * The views of dialog_norvivex_alert under their layout ids, as the alert dialog names them.
 */
internal val DialogNorvivexAlertBinding.textViewTitle get() = titleText
internal val DialogNorvivexAlertBinding.linearLayoutTitleContainer get() = titleContainer
internal val DialogNorvivexAlertBinding.rootCard get() = rootView
