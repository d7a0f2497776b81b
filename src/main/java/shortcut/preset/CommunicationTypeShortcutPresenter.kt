/*
 * Shows one communication preset type as a selectable banner tile. createView inflates the tile
 * into a new ConstraintLayout and routes clicks on its content area to ModelClickListener. It also
 * ties a subscription to AlertService's state for this type to window attachment: the subscription
 * is made on attach and cleared on detach. The latest state is kept in selected, and the count
 * supplier given by the banner host is kept as positionProvider.
 */
package shortcut.preset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.accounts.dialog.ModelClickListener
import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.analytics.SilentCrashHandler
import com.norvivex.flex.legacy.databinding.ElementShortcutsCommunicationPresetCreationBinding
import ui.banner.ActiveCountSource
import ui.banner.BaseBanner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class CommunicationTypeShortcutPresenter(
        val communicationType: CommunicationPresetType
) : BaseBanner(communicationType.titleResId, communicationType.iconResId), KoinComponent, ActiveCountSource {

    /**
     * Mirrors the last value from observeState, and stays false until the first emission after the
     * view attaches.
     */
    var selected: Boolean = false

    /**
     * Stays null until setCountSupplier is called, and holds the supplier exactly as given.
     */
    var positionProvider: (() -> Int)? = null

    val model: AlertService by inject()

    private val disposables = CompositeDisposable()

    override fun getTitle(context: Context): String = context.getString(communicationType.titleResId)

    override fun createView(context: Context): ViewGroup {
        val rootLayout = ConstraintLayout(context)

        val binding = ElementShortcutsCommunicationPresetCreationBinding.inflate(LayoutInflater.from(context), rootLayout, true)
        binding.shortcutIcon.setImageResource(communicationType.iconResId)
        binding.subtitleText.setText(communicationType.titleResId)
        binding.contentLayout.setOnClickListener(ModelClickListener(this, context, rootLayout, 1))

        rootLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Each attach adds a new subscription, so a view that is detached and reattached
                // subscribes again.
                disposables += model.observeState(communicationType).subscribe(
                        {
                            selected = it
                            // The root's selected state is the inverse of the emitted value: true
                            // from the service leaves the tile unselected, while the field stores
                            // true.
                            binding.root.isSelected = !it
                        },
                        { SilentCrashHandler(it) }
                )
            }

            override fun onViewDetachedFromWindow(v: View) {
                // clear() disposes the current subscriptions but leaves the CompositeDisposable
                // usable for the next attach, whereas dispose() would make later additions dispose
                // at once.
                disposables.clear()
            }
        })
        return rootLayout
    }

    override fun setCountSupplier(buttonCount: () -> Int) {
        this.positionProvider = buttonCount
    }
}
