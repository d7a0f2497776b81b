/*
 * A banner tile for adding a status message. It inflates its layout into a fresh ConstraintLayout
 * and wires taps to SendStatusClickListener. While the view is attached, it subscribes to the
 * controller's readiness stream. That stream updates `selected`, which the click listener reads to
 * choose between removing a shortcut and showing a toast.
 */
package app.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.shortcuts2.ShortcutController
import com.norvivex.flex.legacy.databinding.ElementShortcutsStatusMessageCreationBinding
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import ui.banner.ActiveCountSource
import ui.banner.BaseBanner
import io.reactivex.disposables.CompositeDisposable

class StatusMessageShortcut2(
    val interactor: ShortcutController
) : BaseBanner(R.string.shortcuts_add_status_message, R.drawable.selector_action_messages),
    KoinComponent,
    ActiveCountSource {

    /**
     * Holds the latest readiness value from observeShortcutsReady. It stays false until the first
     * emission after attach, so early taps only show the toast.
     */
    var selected = false
    /**
     * Assigned only through setCountSupplier. While it is null, the click listener treats the
     * count as 0.
     */
    var countProvider: (() -> Int)? = null
    /**
     * Collects the readiness subscription made on each attach, so detaching can drop it.
     */
    val disposables = CompositeDisposable()

    override fun createView(context: Context): ViewGroup {
        val rootLayout = ConstraintLayout(context)
        val binding = ElementShortcutsStatusMessageCreationBinding.inflate(
            LayoutInflater.from(context),
            rootLayout,
            true
        )

        binding.contentLayout.setOnClickListener(SendStatusClickListener(this, context, rootLayout))

        rootLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The root view is shown as selected while the shortcut is unavailable
                disposables.add(
                    interactor.observeShortcutsReady()
                        .subscribe({
                            selected = it
                            binding.root.isSelected = !it
                        }, ErrorLogger)
                )
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Uses clear rather than dispose, so the container can take a new subscription
                // when the view is attached again. Without this, each attach would add another
                // live subscription.
                disposables.clear()
            }
        })
        return rootLayout
    }

    override fun getTitle(context: Context): String {
        return context.getString(groupId)
    }

    override fun setCountSupplier(supplier: () -> Int) {
        countProvider = supplier
    }
}
