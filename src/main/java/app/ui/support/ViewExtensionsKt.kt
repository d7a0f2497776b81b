/*
 * View extensions for visibility, keyboard, background and size observation. The visibility
 * helpers set or compare View.visibility, and setVisibleState chooses between show and hide (GONE,
 * not INVISIBLE). observeSize pairs a Ref with OneShotLayoutListener so the listener can find and
 * remove itself after the first layout.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui.support

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import kotlin.jvm.internal.Ref

fun View.applySelectableBackground() {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackgroundBorderless,
        typedValue,
        true
    )
    // If the attribute does not resolve, resourceId stays 0, and setBackgroundResource(0) removes
    // the background.
    setBackgroundResource(typedValue.resourceId)
}

fun View.observeSize(
    block: (height: Int, width: Int) -> Unit
) {
    val listener = Ref.ObjectRef<ViewTreeObserver.OnGlobalLayoutListener?>()
    // The Ref is filled before registration so the listener holds a reference to itself when
    // onGlobalLayout runs.
    listener.element = OneShotLayoutListener(block, this, listener)
    viewTreeObserver.addOnGlobalLayoutListener(listener.element)
}

/** True while the view is set visible. */
fun View.isDisplayed(): Boolean = visibility == View.VISIBLE

fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    // A missing service yields null and skips the hide, but focus is cleared either way.
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

/**
 * Returns null when no InputMethodManager is found, otherwise the manager's own result.
 */
fun View.hideKeyboardResult(): Boolean? {
    return (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard(): Boolean? {
    return (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, 0)
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

val View.isGone: Boolean
    get() = visibility == View.GONE

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/** [isGone] in the call form the floating call widget's touch listener uses. */
@JvmName("isGoneCall")
fun View.isGone(): Boolean = visibility == View.GONE

/** [isVisible] in the call form the floating call widget's touch listener uses. */
@JvmName("isVisibleCall")
fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.setVisibleState(
    shouldBeVisible: Boolean
) {
    if (shouldBeVisible) {
        show()
    } else {
        hide()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}
