package app.history.repo

/** The download step that stores a fetched recording in the cache, as DownloadAndCacheFunction names it (= [CacheWriter]). */
internal typealias DebugLog = CacheWriter
