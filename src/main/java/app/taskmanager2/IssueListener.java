/*
 * Callbacks for an issue being added or removed and for a text message.
 */
package app.taskmanager2;

import app.issues.Issue;

public interface IssueListener {
    void onIssueAdded(Issue issue);

    void onIssueRemoved(Issue issue);

    void onMessage(String text);
}
