/*
 * A plain issue model: public fields hold the id, subject, assignee name, status code,
 * description, notes, priority, author and dates, and the Issue getters and setters read and write
 * them. The rest of the interface returns fixed values, such as a parent id of 0, a null assignee
 * and start date, zero hours and done ratio, and empty lists. The setters for parent, tags, custom
 * fields, progress, done ratio, spent hours and tracker name do nothing. Status is an integer code
 * mapped to string resources, and equality depends on the issue id alone.
 */
package app.taskmanager2;

import com.norvivex.flex.novatek.R;

import app.issues.Attachable;

import app.issues.CustomFieldItem;

import app.issues.Issue;

import app.issues.Journal2;

import app.issues.User2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class RedmineIssue implements Issue {
    public int issueId;
    public int projectId;
    public String subject;
    public String assigneeName;
    public int statusCode;
    public String description;
    public String notes;
    /**
     * Boxed, so it is null until setPriority stores a value.
     */
    public Integer priority;
    public String author;
    public Date createdDate;
    public Date updatedDate;
    public Date dueDate;
    // OFS fields: the comment thread, the priority label and the pending action.
    public String issueTitle;
    public String priorityText;
    public int action;

    @Override
    public final int getId() {
        return issueId;
    }

    @Override
    public final int getParentId() {
        // Always 0, since setParentId discards its argument; getParentIssueId delegates here and
        // is 0 as well.
        return 0;
    }

    @Override
    public final String getUrl() {
        return "";
    }

    @Override
    public final User2 getAssignee() {
        return null;
    }

    @Override
    public final void setAssigneeName(String name) {
        assigneeName = name;
    }

    @Override
    public final String getAssigneeName() {
        return assigneeName;
    }

    @Override
    public final void setParentId(int parentId) {

    }

    @Override
    public final String getSubject() {
        return subject;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final void setTags(String tags2) {

    }

    @Override
    public final List<Journal2> getJournals() {
        // Collections.emptyList is immutable, so callers adding to it get
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final String getNotes() {
        return notes;
    }

    @Override
    public final List<Attachable> getAttachments() {
        // Arrays.asList over a zero-length array gives a fixed-size empty list, so add or remove
        // throws UnsupportedOperationException.
        return Arrays.asList(new Attachable[0]);
    }

    @Override
    public final void setCustomFields(Collection<CustomFieldItem> items) {

    }

    @Override
    public final Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public final Date getUpdatedDate() {
        return updatedDate;
    }

    @Override
    public final int getStatusDisplayRes() {
        // Code 0 gives the new-status string, and every other code, such as 1, 2 or -1, gives the
        // in-progress string.
        return statusCode == 0
                ? R.string.redmine_status_new
                : R.string.redmine_status_in_progress;
    }

    @Override
    public final void setProgress(float progress) {

    }

    @Override
    public final boolean isLocked() {
        return false;
    }

    @Override
    public final Date getDueDate() {
        return dueDate;
    }

    @Override
    public final float getEstimatedHours() {
        return 0.0F;
    }

    @Override
    public final float getSpentHours() {
        return 0;
    }

    @Override
    public final int getStatusNameRes() {
        // Narrower than getStatusDisplayRes: only codes 0 and 1 have a string, so code 2 returns
        // 0, which is not a valid resource id.
        if (statusCode == 0) {
            return R.string.redmine_status_new;
        }

        if (statusCode == 1) {
            return R.string.redmine_status_in_progress;
        }

        return 0;
    }

    @Override
    public final Date getStartDate() {
        return null;
    }

    @Override
    public final Collection<CustomFieldItem> getCustomFields() {
        // A new empty list on each call; since setCustomFields stores nothing, fields set on this
        // issue are never returned.
        return new ArrayList<>();
    }

    @Override
    public final List<Integer> getWatcherIds() {
        return new ArrayList<>();
    }

    @Override
    public final String getAuthor() {
        return author;
    }

    @Override
    public final void setPriority(int priority2) {
        priority = priority2;
    }

    @Override
    public final boolean equals(Object object) {
        // Only issueId is compared, so two issues with the same id but different subjects or
        // status are equal; null or any other type is never equal.
        return object instanceof RedmineIssue && issueId == ((RedmineIssue) object).issueId;
    }

    @Override
    public final Date getCreatedOn() {
        return createdDate;
    }

    @Override
    public final Date getUpdatedOn() {
        return updatedDate;
    }

    @Override
    public final int getDoneRatio() {
        return 0;
    }

    @Override
    public final void setDoneRatio(int doneRatio) {
    }

    @Override
    public final void setSpentHours(float hours) {
    }

    @Override
    public final String getPriorityName() {
        return priorityText;
    }

    @Override
    public final void setPriorityName(String priorityName) {
        priorityText = priorityName;
    }

    @Override
    public final int getStatusId() {
        return statusCode;
    }

    @Override
    public final int getStatusOrDefaultId() {
        // No fallback is applied: the raw status code is returned, the same as getStatusId.
        return statusCode;
    }

    @Override
    public final void setStatusId(int statusId) {
        statusCode = statusId;
    }

    @Override
    public final String getTrackerName() {
        return "";
    }

    @Override
    public final void setTrackerName(String value) {
    }

    @Override
    public final int getParentIssueId() {
        return getParentId();
    }

    @Override
    public final List<Integer> getChildrenIds() {
        return new ArrayList<>();
    }

    @Override
    public final boolean isGroupAssigned() {
        return false;
    }

    @Override
    public final String getLastNote() {
        // The note set by setNotes, not one taken from a journal, since getJournals is always
        // empty.
        return notes;
    }
}
