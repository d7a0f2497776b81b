/*
 * Screen-side callbacks TaskPresenter uses to show, update and remove issues and report text or
 * errors.
 */
package app.presenter

import app.issues.Issue

interface TaskView {

  fun showItems(items: List<Issue?>?)

  fun updateItem(issue: Issue?)

  fun showText(text: String?)

  fun showError(resId: Int)

  fun removeItem(id: Int)

  fun release()
}
