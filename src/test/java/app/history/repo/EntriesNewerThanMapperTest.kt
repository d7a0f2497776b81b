package app.history.repo

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import com.norvivex.flex.features.history_list.repository.model.ResultState
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.jvm.internal.Ref

/**
 * Call history: of the journal entries the server returns, only those newer than the newest one the
 * history already holds are added; a reply without entries adds none.
 */
class EntriesNewerThanMapperTest {

    @Test
    fun onlyEntriesNewerThanTheKnownOnesAreAdded() {
        val newest = Ref.IntRef().apply { element = 5 }
        val mapper = EntriesNewerThanMapper(newest)
        val items = listOf(4, 5, 6, null, 9).map { UserActionJournalItem(id = it) }

        assertEquals(listOf(6, 9), (mapper(UserActionJournalsResponse(items)) as ResultState.Success).data.map { it.id })
        assertEquals(emptyList<UserActionJournalItem>(), (mapper(UserActionJournalsResponse()) as ResultState.Success).data)
    }
}
