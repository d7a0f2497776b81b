package feed;

import app.model2.ChatMessage;
import java.util.Collections;
import java.util.List;

/**
 * MessageSource with no items: getMessages returns the shared immutable empty list, so adding to it
 * throws, and markRead does nothing.
 */
public final class EmptyItemSource implements MessageSource {
    @Override
    public final List<ChatMessage> getMessages() {
        return Collections.emptyList();
    }

    @Override
    public final void markRead(int msgId) {
    }
}
