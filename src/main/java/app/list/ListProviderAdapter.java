/*
 * Adapts an issue list item to a navigation-entry provider by returning the item's tags field and
 * ignoring the host argument.
 */
package app.list;

import java.util.List;

import app.context.NavEntryProvider;
import app.issues2.IssueListItem;

public final class ListProviderAdapter implements NavEntryProvider {
    public final IssueListItem source;

    public ListProviderAdapter(IssueListItem issue) {
        this.source = issue;
    }

    @Override
    public final List getNavEntries(Object host) {
        return this.source.tags;
    }
}
