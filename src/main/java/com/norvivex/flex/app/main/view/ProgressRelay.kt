package com.norvivex.flex.app.main.view

import download.ProgressListener

/**
 * Forwards download progress into navigationTarget.
 */
internal class ProgressRelay(private val owner: LoginViewModel) : ProgressListener {
  override fun onValueChanged(progress: Int) = owner.navigationTarget.m(progress)
}
