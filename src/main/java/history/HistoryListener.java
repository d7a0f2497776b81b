/*
 * Receives history events one at a time, plus a separate update signal.
 */
package history;

import com.norvivex.flex.service.model.HistoryEvent;

public interface HistoryListener{

    void onHistoryEvent(HistoryEvent in);

    void onUpdate();

}
