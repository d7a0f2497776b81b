package com.norvivex.flex.app.main.view

import android.content.Context
import androidx.annotation.StringRes
import com.norvivex.flex.novatek.R
import app.dialog2.MessageDialog2

/*
 * Диалог ошибки авторизации для разметок без встроенного блока ошибки.
 */
internal class LoginErrorDialog(context: Context, @StringRes messageResId: Int, onDismiss: () -> Unit) :
    MessageDialog2(
        context,
        titleRes = R.string.login_error_title,
        messageRes = messageResId,
        icon = R.drawable.ic_login_error,
        iconColor = R.color.red_3,
        onDismiss = onDismiss
    )
