package app.ui.messages

import com.norvivex.flex.NorvivexProto.TAMessage.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Delivery state of a chat message as read from the server's TAMessage.state. */
class MessageAuthorTest {

    @Test
    fun serverStatesMapInTheOrderTheyAreReached() {
        val states = listOf(State.Sent, State.Delivered, State.Seen, State.Read, State.Confirmed).map { MessageAuthor.from(it) }
        assertEquals(MessageAuthor.values().toList(), states)
        // a received message counts as unread (and is notified) while its state is below READ
        assertTrue(MessageAuthor.from(State.Seen) < MessageAuthor.READ)
        assertTrue(MessageAuthor.from(State.Confirmed) >= MessageAuthor.READ)
    }
}
