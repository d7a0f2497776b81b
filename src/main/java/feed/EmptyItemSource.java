package feed;

import app.model2.ChatMessage;
import java.util.Collections;
import java.util.List;

/**
 * MessageSource with no items: getItems returns the shared immutable empty list, so adding to it
 * throws, and setLimit does nothing.
 */
public final class EmptyItemSource implements MessageSource {
    @Override
    public final List<ChatMessage> getItems() {
        return Collections.emptyList();
    }

    @Override
    public final void setLimit(int i) {
    }
}
