package app.settings

/** MigrationFeature's name for the app's preference store (com.norvivex.flex.SettingsStore). */
typealias SettingsStore = com.norvivex.flex.SettingsStore
