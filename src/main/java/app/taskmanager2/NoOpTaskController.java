/*
 * A TaskController that does no work. Every void method has an empty body, isConnected reports
 * true, isSelected reports false, and lookups give null or an empty list. formatId is the only
 * method whose result depends on its argument.
 */
package app.taskmanager2;

import android.net.Uri;

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomField;

import app.issues.Issue;


import java.util.ArrayList;
import java.util.List;
import io.reactivex.Single;

public final class NoOpTaskController implements TaskController {
    @Override
    public final boolean isConnected() {
        return true;
    }

    @Override
    public final void setFilter(String query) {

    }

    @Override
    public final void setPage(int issueId) {

    }

    @Override
    public final Single<List<Issue>> getIssues(int page) {
        return null;
    }

    @Override
    public final void select(Issue issue) {

    }

    @Override
    public final void clearSelection() {

    }

    @Override
    public final void stop() {

    }

    @Override
    public final void addAttachment(int issueId, Uri fileUri, String displayName, boolean first, float amount, String text, boolean second) {

    }

    @Override
    public final String formatId(int issueId) {
        // Plain decimal text with no padding or prefix: 42 gives "42" and -7 gives "-7".
        return String.valueOf(issueId);
    }

    @Override
    public final void sendPendingChanges(int issueId) {

    }

    @Override
    public final boolean isSelected(Issue issue) {
        return false;
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final void setStatusMessage(int issueId, int statusId, String text) {

    }

    @Override
    public final List<CustomField> getCustomFields2() {
        // A new empty list on each call, so a caller adding to it does not affect later calls.
        return new ArrayList<>();
    }

    @Override
    public final Issue getIssue(int itemId) {
        return null;
    }
}
