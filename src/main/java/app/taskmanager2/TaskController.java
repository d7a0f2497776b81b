package app.taskmanager2;

import android.net.Uri;

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomField;

import app.issues.Issue;


import java.util.List;
import io.reactivex.Single;

/**
 * Operations for listing, selecting and editing issues.
 */
public interface TaskController {
    boolean isConnected();

    void setFilter(String query);

    void setPage(int issueId);

    /**
     * The no-op controller treats this argument as a page number.
     */
    Single<List<Issue>> getIssues(int issueId);

    void select(Issue issue);

    void clearSelection();

    void stop();

    void addAttachment(int issueId, Uri fileUri, String displayName, boolean first, float amount, String text, boolean second);

    /**
     * Turns an id into display text.
     */
    String formatId(int itemId);

    void sendPendingChanges(int issueId);

    boolean isSelected(Issue issue);

    void refresh();

    void setStatusMessage(int issueId, int statusId, String text);

    List<CustomField> getCustomFields2();

    Issue getIssue(int issueId);

    /** The loaded issue with this id, or null. */
    default Issue findIssue(int issueId) {
        return getIssue(issueId);
    }

    /** Sends the edited fields of the loaded issue with this id; controllers that cannot edit do nothing. */
    default void saveIssue(int issueId) {
    }

    /** Creates the issue on the server; controllers that cannot create do nothing. */
    default void createIssue(Issue issue) {
    }
}
