/*
 * Orders IssueStatus values by ascending id, comparing them with compareValues rather than by
 * subtracting one id from the other.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.IssueStatus
import java.util.Comparator

/**
 * Сортировка статусов заданий, на основе идентификатора.
 */
class IssueStatusIdComparator<in T> : Comparator<IssueStatus> {
	override fun compare(o1: IssueStatus, o2: IssueStatus) = compareValues(o1.id, o2.id)
}
