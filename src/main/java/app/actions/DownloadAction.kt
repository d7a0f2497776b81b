package app.actions

/**
 * MigrationUploader's name for the callable that stores the built user state through the
 * interactor's connection (StoreCallable kind 1).
 */
typealias DownloadAction = overlay.download.StoreCallable
