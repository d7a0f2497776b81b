package app.taskmanager2

import app.taskmanager.TaskManagerRepository

/** Запрос заявки по идентификатору. */
class IssueByIdRequest(private val id: Int) : Function1<TaskManagerRepository, Any> {
	/** Метод, который вызывается при вызове объекта как функции. */
	override operator fun invoke(repository: TaskManagerRepository): Any = repository.getIssue(id)
}
