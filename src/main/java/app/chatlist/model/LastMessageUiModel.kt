/*
 * Carries last-message display values; text may be null.
 */
package app.chatlist.model

import java.util.Date

data class LastMessageUiModel(
    val deliveryStatusDrawableLevel: Int,
    val timestamp: Date,
    val text: String?,
    val spanTextBoldLength: Int
)
