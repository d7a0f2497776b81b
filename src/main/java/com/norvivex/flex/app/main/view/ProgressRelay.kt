/*
 * Posts each download progress percentage into the view model's navigationTarget through
 * postValue.
 */
package com.norvivex.flex.app.main.view

import download.ProgressListener

internal class ProgressRelay(private val owner: ConnectionViewModel) : ProgressListener {
  override fun onProgress(percentage: Int) = owner.navigationTarget.postValue(percentage)
}
