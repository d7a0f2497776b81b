/*
 * A shortcut banner backed by a StatusMessageShortcutEntity. It lazily obtains a qualified
 * presenter from Koin, parameterised with the entity, and attaches it to a ShortcutStatusView when
 * the view is created. Equality and hashing extend the base banner's with the entity, so two
 * banners match only when both agree.
 */
package app.shortcut

import android.content.Context
import android.view.ViewGroup
import app.analytics.AutoTagLogger
import app.mvp.BasePresenter
import app.statusmessage.StatusMessageFeature
import statusmessage.StatusMessageShortcutEntity
import feature.shortcut.ShortcutStatusView
import feature.shortcut.ShortcutView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import ui.banner.BaseBanner

class StatusMessageShortcutPresenter(
    var entity: StatusMessageShortcutEntity
) : BaseBanner(), KoinComponent {

    /**
     * Resolved on first access under synchronized lazy initialisation. The parameter is the entity
     * held at that moment, so a later reassignment of `entity` does not reach an already-built
     * presenter.
     */
    private val shortcutPresenter: BasePresenter<ShortcutView, StatusMessageFeature> by inject(
        qualifier = StringQualifier("StatusMessageShortcutPresenter"),
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        parametersOf(entity)
    }

    init {
        AutoTagLogger.debug(InitMessageProvider)
        // Marks the banner active as soon as it is constructed.
        active = true
    }

    override fun createView(context: Context): ViewGroup {
        val view = ShortcutStatusView(context)
        // Calling getPresenter here triggers the lazy injection if nothing has read the presenter
        // yet.
        view.setPresenter(getPresenter())
        return view
    }

    override fun getTitle(context: Context): String {
        return entity.title
    }

    /** The shortcut entity, as the config mapper names it. */
    val presenter: StatusMessageShortcutEntity
        get() = entity

    /** The tile's place in the shortcuts grid: its rank. */
    val position: Int
        get() = rank

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusMessageShortcutPresenter) return false
        if (!super.equals(other)) return false

        if (entity != other.entity) return false

        return true
    }

    /**
     * Combines the base hash and the entity hash with a multiplier of 31. This stays consistent
     * with equals, which also requires both the base check and the entity to match.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + entity.hashCode()
        return result
    }

    /**
     * A fixed message supplier passed to AutoTagLogger.debug at init. The log call therefore
     * receives a function object rather than a prebuilt string.
     */
    object InitMessageProvider : () -> String {
        override fun invoke(): String {
            return "init"
        }
    }

    fun getPresenter(): BasePresenter<ShortcutView, StatusMessageFeature> {
        return shortcutPresenter
    }
}
