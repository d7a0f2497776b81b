package app.migration2

import com.norvivex.flex.features.migration.settings.MigrationInteractor
import com.norvivex.flex.features.migration.settings.MigrationSettingsSource

/**
 * The old-settings source the interactor was built with (MigrationFeature passes a
 * MigrationSettingsSource); any other converter falls back to reading the same preferences.
 */
val MigrationInteractor.oldSettings: MigrationSettingsSource
    get() = (interactor as? MigrationSettingsSource)
        ?: MigrationSettingsSource(settings) { throw IllegalStateException("no current user") }
