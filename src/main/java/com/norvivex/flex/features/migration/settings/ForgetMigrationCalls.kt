package com.norvivex.flex.features.migration.settings

import app.diff2.SchedulerProvider
import app.migration2.MigrationField
import app.migration2.MigrationFieldReader
import io.reactivex.Observable
import io.reactivex.Scheduler

/** The main-thread scheduler under the name ForgetMigrationAction uses. */
fun SchedulerProvider.main(): Scheduler = mainThread()

/**
 * Keeps the fields whose old value the reader finds (non-null), as MigrationInteractor's check
 * does with settings.hasValue(oldName).
 */
fun Observable<MigrationField>.filter(reader: MigrationFieldReader): Observable<MigrationField> =
    filter { field -> reader(field) != null }
