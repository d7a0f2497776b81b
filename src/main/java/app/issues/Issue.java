package app.issues;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A task of the task manager (a Redmine-style issue) as the task screens read and edit it; Issue2
 * holds one from the EMC REST API. Declared in Java so that Kotlin callers may read its getters
 * both as calls and as properties, as they do.
 */
public interface Issue {
    int getId();

    String getSubject();

    String getDescription();

    Date getCreatedOn();

    Date getUpdatedOn();

    Date getStartDate();

    Date getDueDate();

    int getDoneRatio();

    void setDoneRatio(int doneRatio);

    float getSpentHours();

    void setSpentHours(float hours);

    String getPriorityName();

    void setPriorityName(String priorityName);

    int getStatusId();

    int getStatusOrDefaultId();

    void setStatusId(int statusId);

    String getTrackerName();

    void setTrackerName(String value);

    /** 0 for a top-level task. */
    int getParentIssueId();

    List<Integer> getChildrenIds();

    boolean isGroupAssigned();

    User2 getAssignee();

    List<Attachable> getAttachments();

    Collection<CustomFieldItem> getCustomFields();

    /** The custom fields, as the task list's menu reads them: getCustomFields. */
    default Collection<CustomFieldItem> getFields() {
        return getCustomFields();
    }

    void setCustomFields(Collection<CustomFieldItem> customFields);

    List<Journal2> getJournals();

    /** Notes sent with the next update; they become a journal entry on the server. */
    void setNotes(String notes);

    String getLastNote();
    /** The notes set for the next update, or null. */
    String getNotes();

    /** The level the task is listed at: its parent's id, 0 for a top-level task. */
    default int getMode() {
        return getParentIssueId();
    }

    /** {@link #setDoneRatio} under the edit screen's name. */
    default void setProgressPercent(int percent) {
        setDoneRatio(percent);
    }

    /** {@link #setPriorityName} under the edit screen's name. */
    default void setPriority(String priorityName) {
        setPriorityName(priorityName);
    }

    /** {@link #setTrackerName} under the edit screen's name. */
    default void setTracker(String trackerName) {
        setTrackerName(trackerName);
    }

    // The names the task manager's own tasks (RedmineIssue) answer; the REST tasks answer them from
    // the fields above or with the same fixed defaults.

    default int getParentId() {
        return getParentIssueId();
    }

    default void setParentId(int parentId) {
    }

    default String getUrl() {
        return "";
    }

    default String getAssigneeName() {
        return null;
    }

    default void setAssigneeName(String name) {
    }

    default Date getCreatedDate() {
        return getCreatedOn();
    }

    default Date getUpdatedDate() {
        return getUpdatedOn();
    }

    /** A string resource for the status, 0 for none. */
    default int getStatusDisplayRes() {
        return 0;
    }

    default int getStatusNameRes() {
        return getStatusDisplayRes();
    }

    default void setProgress(float progress) {
        setDoneRatio((int) progress);
    }

    default boolean isLocked() {
        return false;
    }

    default float getEstimatedHours() {
        return 0.0F;
    }

    default List<Integer> getWatcherIds() {
        return java.util.Collections.emptyList();
    }

    default String getAuthor() {
        return null;
    }

    default void setPriority(int priority) {
    }

    default void setTags(String tags) {
    }
}
