package app.adapter

import app.calriren.CalriRenService
import app.history.repo.HistoryRepository2
import app.taskmanager2.NewTaskManagerAdapter
import java.util.Date

/** The companion itself, as FunctionMapper's kind 5 reads it before it invokes the mapper. */
internal val NewTaskManagerAdapter.Companion.companion: NewTaskManagerAdapter.Companion get() = this

/** The history's reference date ([HistoryRepository2.EPOCH], the date of an entry that has none), as FunctionMapper's kind 7 reads it. */
internal val HistoryRepository2.Companion.referenceDate: Date get() = EPOCH

/** The "stopYellow" log line of the yellow-alarm stop request, under the name FunctionMapper reads it by. */
internal val CalriRenService.Companion.StopYellowName: () -> String
    get() = CalriRenService.Companion.StopYellowName
