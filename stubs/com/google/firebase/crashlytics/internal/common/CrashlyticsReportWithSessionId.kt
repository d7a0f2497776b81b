package com.google.firebase.crashlytics.internal.common

import java.io.File

/**
 * Stand-in for Firebase Crashlytics' report handed to its transport (firebase-crashlytics, which no
 * registry here serves): only the members MultiplexedCallback reads, the session id and the report
 * file on disk.
 */
class CrashlyticsReportWithSessionId(val sessionId: String, val reportFile: File)
