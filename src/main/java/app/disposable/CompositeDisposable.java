/*
 * Collects disposables in a lazily created list so they can be disposed together. The volatile
 * disposed flag is checked once without the lock and again inside synchronized(this), so add,
 * remove and dispose agree on a single moment of disposal. After dispose the list is dropped: add
 * disposes each newcomer and returns false, and remove returns false. Dispose runs the collected
 * items outside the lock and gathers their failures, rethrowing only after every item has been
 * tried.
 */
package app.disposable;

import io.reactivex.exceptions.CompositeException;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    public LinkedList disposables;
    public volatile boolean disposed;

    /**
     * Disposes the item only when remove actually found it, so an item that was never added, or
     * was already removed, is left untouched.
     */
    public final boolean removeAndDispose(Disposable disposable) {
        if (!remove(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    public final boolean remove(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            LinkedList items = this.disposables;
            // A null list means nothing has been added yet. LinkedList.remove drops the first
            // equal element and reports whether one existed.
            if (items != null && items.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    public final boolean add(Disposable disposable) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList items = this.disposables;
                    if (items == null) {
                        items = new LinkedList();
                        this.disposables = items;
                    }
                    items.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed, so the newcomer is disposed at once instead
        // of being kept.
        disposable.dispose();
        return false;
    }

    public final void dispose() {
        if (this.disposed) {
            return;
        }
        List list;
        ArrayList errors = null;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Setting the flag and detaching the list under the same lock means a concurrent add
            // either lands in the detached list, which is disposed below, or sees the flag and
            // disposes its own item.
            this.disposed = true;
            list = this.disposables;
            this.disposables = null;
        }
        if (list != null) {
            for (Disposable disposable : (List<Disposable>) list) {
                try {
                    disposable.dispose();
                } catch (Throwable e) {
                    // Fatal throwables escape immediately; other failures are collected so the
                    // remaining items still get disposed.
                    Exceptions.throwIfFatal(e);
                    if (errors == null) {
                        errors = new ArrayList();
                    }
                    errors.add(e);
                }
            }
            if (errors != null) {
                // A single failure is rethrown through ExceptionHelper.wrapOrThrow; several are wrapped
                // together in a CompositeException.
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}
