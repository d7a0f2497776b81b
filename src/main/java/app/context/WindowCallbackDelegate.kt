/*
 * Wraps a window's Window.Callback so that releasing the back key ends the running action mode.
 * Every other call goes to the wrapped callback unchanged, with its result returned. The action
 * mode comes from the handler's controller rather than from the action mode notices passing
 * through here, and the back release is consumed whether or not a mode is running. Keeping the
 * wrapped callback in original lets the window be given back its callback.
 */
package app.context

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import callbacks.WindowEventHandler

internal class WindowCallbackDelegate(
    private val delegate: Window.Callback,
    private val callback: WindowEventHandler?
) : Window.Callback {

    /** The window callback this one wraps, put back when the action mode ends. */
    val original: Window.Callback get() = delegate

    /**
     * Only ACTION_UP of the back key is taken here. Example: a back press sends ACTION_DOWN, which
     * goes to the delegate, then ACTION_UP, which ends the mode and returns true.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Releasing the back key closes the running action mode instead of reaching the window
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // callback must be non-null and its controller must be an ActionBarController, or this throws.
            val controller = callback!!.controller as ActionBarController
            // With no running mode nothing is finished, yet true is still returned, so the window
            // never sees this back release.
            val actionMode = controller.actionMode
            if (actionMode != null) {
                // finishFlag is set before finish(), matching the order the click handler in
                // TourClickListener uses.
                controller.finishFlag = true
                actionMode.finish()
            }
            return true
        }
        // Every other key event, including a back key press going down, reaches the wrapped
        // callback.
        return delegate.dispatchKeyEvent(event)
    }

    /**
     * From here on each override forwards to the wrapped callback and returns its answer, so
     * touch, menu, focus and window events behave as if the wrapper were absent.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return delegate.dispatchGenericMotionEvent(event)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return delegate.dispatchKeyShortcutEvent(event)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return delegate.dispatchPopulateAccessibilityEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return delegate.dispatchTouchEvent(event)
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return delegate.dispatchTrackballEvent(event)
    }

    /**
     * Action mode start and finish notices are forwarded without being recorded; the back handling
     * reads the mode from the controller instead.
     */
    override fun onActionModeFinished(mode: ActionMode?) {
        delegate.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        delegate.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        delegate.onAttachedToWindow()
    }

    override fun onContentChanged() {
        delegate.onContentChanged()
    }

    override fun onCreatePanelMenu(
        featureId: Int,
        menu: Menu
    ): Boolean {
        return delegate.onCreatePanelMenu(featureId, menu)
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return delegate.onCreatePanelView(featureId)
    }

    override fun onDetachedFromWindow() {
        delegate.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(
        featureId: Int,
        item: MenuItem
    ): Boolean {
        return delegate.onMenuItemSelected(featureId, item)
    }

    override fun onMenuOpened(
        featureId: Int,
        menu: Menu
    ): Boolean {
        return delegate.onMenuOpened(featureId, menu)
    }

    override fun onPanelClosed(
        featureId: Int,
        menu: Menu
    ) {
        delegate.onPanelClosed(featureId, menu)
    }

    override fun onPreparePanel(
        featureId: Int,
        view: View?,
        menu: Menu
    ): Boolean {
        return delegate.onPreparePanel(featureId, view, menu)
    }

    override fun onSearchRequested(): Boolean {
        return delegate.onSearchRequested()
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return delegate.onSearchRequested(searchEvent)
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {
        delegate.onWindowAttributesChanged(params)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        delegate.onWindowFocusChanged(hasFocus)
    }

    /**
     * Starting an action mode stays with the wrapped callback, so the window gets whatever mode it
     * returns, or null.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return delegate.onWindowStartingActionMode(callback)
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? {
        return delegate.onWindowStartingActionMode(callback, type)
    }
}
