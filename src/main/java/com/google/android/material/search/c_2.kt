package com.google.android.material.search

import app.context.ActionBarController
import com.norvivex.flex.app.main.view.LoginCredentialsFragment2

/**
 * The app's own runnable that two screens post (it stands under this library package name; it is
 * no class of the Material library). kind 1: moves the focus to the sign-in button of the login
 * form once it is laid out; kind 3: refreshes the action mode of an ActionBarController after an
 * item click has returned.
 */
class c_2(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (owner as LoginCredentialsFragment2).binding?.signInButton?.requestFocus()
            3 -> (owner as ActionBarController).refresh()
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
