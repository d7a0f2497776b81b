/*
 * Replaces the adapter's custom fields with those in the response, then emits each id from the
 * task update, one by one, as an Observable.
 */
package app.taskmanager2

import tasks.TaskUpdate
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.CustomFieldsResponse
import io.reactivex.Observable

internal class CustomFieldsHandler(
    private val adapter: NewTaskManagerAdapter,
    private val source: TaskUpdate
) : (CustomFieldsResponse) -> Observable<@JvmSuppressWildcards Int> {
    override fun invoke(customFields: CustomFieldsResponse): Observable<@JvmSuppressWildcards Int> {
        // Clearing first stops fields from earlier responses from piling up alongside the new
        // ones.
        adapter.customFields.clear()
        adapter.customFields.addAll(customFields.custom_fields)

        return Observable.fromIterable(source.ids)
    }
}
