package com.norvivex.flex.app.main.view

import android.content.Context
import androidx.annotation.StringRes
import com.norvivex.flex.novatek.R
import dialogs.BaseErrorDialog

/*
 * Диалог ошибки авторизации для разметок без встроенного блока ошибки.
 */
internal class LoginErrorDialog(context: Context, @StringRes messageResId: Int, onDismiss: () -> Unit) :
    BaseErrorDialog(
        context,
        null,
        R.string.login_error_title,
        messageResId,
        R.drawable.ic_login_error,
        R.color.red_3,
        onDismiss,
        390
    )
