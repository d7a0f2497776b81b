package migration

/** ForgetMigrationAction's name for the completion action (app.migration.MigrationAction). */
internal typealias MigrationAction = app.migration.MigrationAction
