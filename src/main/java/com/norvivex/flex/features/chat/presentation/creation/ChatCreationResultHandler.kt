/*
 * Reports the outcome of creating a chat. A failure shows a short toast with the exception
 * message, or "Unknown error" if it has none. A success closes the creation dialog.
 */
package com.norvivex.flex.features.chat.presentation.creation

import android.widget.Toast
import app.di.AppComponentHolder
import app.ui.support.showToast

object ChatCreationResultHandler : (Result<Unit>) -> Unit {

    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { exception ->
            val context = AppComponentHolder.context
            context.showToast(exception.message ?: "Unknown error", Toast.LENGTH_SHORT)
        }
        if (result.isSuccess) {
            ChatCreationFragment.companion.navigateBack()
        }
    }
}
