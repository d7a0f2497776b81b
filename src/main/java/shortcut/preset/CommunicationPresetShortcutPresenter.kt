/*
 * Presents a preset shortcut as a banner, marked active at creation, whose view is a PttFragment.
 * The fragment's presenter is resolved lazily from Koin under a fixed string key, with the preset
 * passed as a parameter. As a result, the preset current at the first viewModel access is the one
 * the presenter is built for. Title, equality and hash all read the current preset.
 */
package shortcut.preset

import android.content.Context
import android.view.ViewGroup
import app.analytics.debug
import app.mvp.BasePresenter
import app.ptt5.PttFragment
import app.ptt5.PttShortcutContract
import org.koin.core.parameter.parametersOf
import keys.StringKey
import shortcut.PresetShortcut
import shortcuts.ShortcutProvider
import ui.banner.BaseBanner
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CommunicationPresetShortcutPresenter(
        var preset: PresetShortcut
) : BaseBanner(), KoinComponent {
    private val key = StringKey("CommunicationPresetShortcutPresenter")
    /**
     * Reads preset only when Koin calls it, so reassigning preset before the first viewModel
     * access changes what the presenter receives.
     */
    private val function = { parametersOf(preset) }
    val viewModel: BasePresenter<PttShortcutContract, ShortcutProvider> by lazy {
        get(key, function)
    }

    init {
        debug { "init" }
        active = true
    }

    /**
     * A custom title wins when enabled, and otherwise the preset type's title resource is resolved
     * from the given context.
     */
    override fun getTitle(context: Context): String =
            if (preset.useCustomTitle) {
                preset.customTitle
            } else {
                context.getString(preset.type.titleResId)
            }

    override fun createView(context: Context): ViewGroup {
        val communicationView = PttFragment(context)
        // Each call makes a new fragment, but every fragment shares the same lazily created
        // presenter.
        communicationView.presenter = viewModel
        return communicationView
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationPresetShortcutPresenter) return false
        // Equality also requires BaseBanner's own equality, and hashCode mixes the preset into the
        // base hash with factor 31, so equal objects hash alike.
        if (!super.equals(other)) return false
        if (preset != other.preset) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + preset.hashCode()
        return result
    }
}
