/*
 * Supplies contact-book menu entries for a UserEntry: a remove item when the user's id is already
 * cached in the user book, otherwise an add item. onInit creates the cache and mirrors the
 * UserListFeature's enabled flag into inContactBook. onCleared disposes that subscription and
 * drops the cache. Both actions emit the affected user id on selectionSubject.
 */
package contactbook

import app.analytics.SilentCrashHandler
import android.content.Context
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavAction
import app.context.NavScreen
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import app.context.FeatureMenuItems
import app.features.FeatureManager
import app.model2.UserEntry
import io.reactivex.rxkotlin.plusAssign
import app.store.DatabaseSessionSource as DatabaseSession
import ui.users.UserBookEntryCache
import app.userlist.UserListFeature

class ContactBookActions : NavScreen {

    override val id = FeatureId.UserBook
    override fun getHost(): MessageChannel? = null
    override fun getNavEntry(): FeatureMenuItem? = null
    override fun getEvents(): Collection<Event>? = null

    /**
     * Set in onInit and nulled in onCleared; every reader uses safe calls, so before init or after
     * clearing, lookups act as empty and the actions skip the cache.
     */
    var userBook: UserBookEntryCache? = null

    /**
     * Exposed as an Observable but backed by a PublishSubject, so the actions cast it back to
     * Subject to emit. Subscribers only see ids emitted after they subscribe.
     */
    val selectionSubject: Observable<Int> = PublishSubject.create<Int>()

    /**
     * Starts at false, so value is never null, which getNavEntries relies on with !!.
     */
    val inContactBook = BehaviorSubject.createDefault(false)

    val disposables = CompositeDisposable()

    override fun onInit(context: Context) {
        userBook = UserBookEntryCache(AppComponentHolder.getModule(DatabaseSession::class.java))

        val untilSignal = PublishSubject.create<Unit>()
        PublishSubject.create<Unit>()

        // The !! throws a NullPointerException if no FeatureManager module is registered.
        val injectedManager = AppComponentHolder.getModule(FeatureManager::class.java)!!

        // Uses only the first emission whose instance is a UserListFeature, then switches to that
        // feature's enabledSubject. Each emitted value is pushed into inContactBook, and errors go
        // to SilentCrashHandler.
        disposables += injectedManager.observeFeature(UserListFeature::class.java)
            .takeUntil(untilSignal)
            .filter { it.instance is UserListFeature }
            .take(1L)
            .map { it.instance as UserListFeature }
            .switchMap { feature ->
                feature.enabledSubject
            }
            .subscribe(inContactBook::onNext, { error: Throwable ->
                SilentCrashHandler(error)
            })
    }

    override fun onCleared() {
        // clear disposes the subscriptions but leaves the composite usable, so a later onInit can
        // add to it again.
        disposables.clear()
        userBook = null
    }

    override fun canNavigate(context: Context) = true

    override fun <T> createItems(target: T): List<FeatureViewFactory<T>>? = null

    override fun getNavEntries(target: Any?): List<FeatureMenuItem> =
        when (target) {
            is UserEntry -> {
                // Membership is only a lookup in entriesById. A null cache or an absent id both
                // count as not in the book.
                val inUserBook = userBook?.entriesById?.get(target.userId) != null
                // In the book, the fourth argument is the current inContactBook value. For the add
                // item it is always false.
                if (inUserBook) listOf(
                    FeatureMenuItems.createDispatcherItem(
                        R.string.remove_from_contact_book,
                        R.drawable.ic_remove_contact, 8,
                        inContactBook.value!!,
                        ContactBookActions::class.java,
                        object : NavAction {
                            override fun perform(context: Context) {
                                // This removes the id only from entriesById. Unlike
                                // AddToBookCallback, it makes no database session call.
                                userBook?.entriesById?.remove(target.userId)
                                (selectionSubject as Subject<Int>).onNext(target.userId)
                            }
                        }
                    )
                ) else listOf(
                    FeatureMenuItems.createDispatcherItem(
                        R.string.add_to_contact_book,
                        R.drawable.ic_add_contact, 8,
                        false,
                        ContactBookActions::class.java,
                        AddToBookCallback(this, target)
                    )
                )
            }
            else -> emptyList()
        }
}
