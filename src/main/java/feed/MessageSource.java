package feed;

import app.model2.ChatMessage;
import java.util.List;

/**
 * Supplies chat messages; an implementation may ignore markRead, as EmptyItemSource does.
 */
public interface MessageSource {
    List<ChatMessage> getMessages();

    void markRead(int msgId);
}
