/*
 * Contract that a login screen implements so a presenter can set the user name, progress, text
 * size, loading state and errors, and can receive credentials through CredentialsCallback.
 */
package com.norvivex.flex.app.main.view

import androidx.annotation.StringRes

interface LoginView {

    interface CredentialsCallback {
        fun onCredentials(userName: String?, userPhrase: String?, extra: String?)
    }

    fun setUserName(
        userName: String?, isConnected:Boolean, notConnected: Boolean, localGroup: String, autoLogin: Boolean = false
    )

    fun setProgress(progress: Int)
    fun setTextSize(size: Float)
    fun showError(@StringRes errorRes: Int)
    fun clearError()
    fun setLoading(isLoading: Boolean)
}
