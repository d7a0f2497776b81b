package feed;

import app.model2.ChatMessage;
import java.util.List;

/**
 * Supplies chat messages; an implementation may ignore setLimit, as EmptyItemSource does.
 */
public interface MessageSource {
    List<ChatMessage> getItems();

    void setLimit(int i);
}
