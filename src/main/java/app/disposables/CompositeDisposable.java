/*
 * Groups disposables so they can be released together, much like RxJava's composite. The set is
 * built lazily on the first add, and the volatile disposed flag lets each public method skip the
 * lock when the container is already finished. Changes to the set happen under the object's
 * monitor, while the contents are disposed outside it by disposeAll, which collects failures and
 * throws them together. Once dispose runs, later adds dispose their argument straight away,
 * whereas clear empties the set but keeps the container usable.
 */
package app.disposables;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Null until the first successful add, and set back to null by clear and dispose; only read or
     * replaced while holding this object's monitor.
     */
    public OpenHashSet<Disposable> disposables;

    /**
     * Volatile so the unlocked checks at the top of each method see a dispose made on another
     * thread; each such check is repeated inside the lock before any change.
     */
    public volatile boolean disposed;

    /**
     * Disposes every member of a set already detached from this container, so it runs without the
     * lock and a callback that calls back into this object cannot deadlock; a null set does
     * nothing.
     */
    public final void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }

        List<Throwable> errors = null;

        // The raw key table also holds empty null slots, which the instanceof test below skips.
        Object[] array = set.keys;

        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors escape at once; any other failure is kept so the remaining
                    // members are still disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // One failure is rethrown through wrapOrThrow rather than wrapped, so callers see the
            // original exception; two or more become one CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final void dispose() {

        if (disposed) {
            return;
        }

        OpenHashSet<Disposable> set;

        // Second check under the lock, so that when two threads race only one takes the set and
        // disposes it.
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            this.disposables = null;
        }

        // Runs after the lock is released, for the same reason given on disposeAll.
        disposeAll(set);
    }



    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposable is null");

        // After disposal the argument is disposed instead of stored and false is returned, so
        // nothing added late can leak.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        this.disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        disposable.dispose();
        return false;
    }


    @Override
    public final boolean remove(Disposable disposable) {
        // Unlike delete, a member that is found is also disposed; one that is not found is left
        // untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;

            if (set == null) {
                return false;
            }

            // Open-addressing lookup with linear probing
            Object[] array = set.keys;
            int mask = set.mask;
            // Starts at the same slot OpenHashSet uses for insertion, then steps forward one slot
            // at a time, wrapping via the mask, until it meets the element or an empty slot; for
            // example with mask 15 and a start of 15, the next probe is slot 0.
            int index = OpenHashSet.hash(disposable.hashCode()) & mask;

            Object o = array[index];
            if (o == null) {
                return false;
            } else if (o.equals(disposable)) {
                set.removeAt(index, array, mask);
                return true;
            }

            for (; ; ) {
                index = (index + 1) & mask;
                o = array[index];
                if (o == null) {
                    return false;
                } else if (o.equals(disposable)) {
                    set.removeAt(index, array, mask);
                    return true;
                }
            }
        }
    }


    /**
     * Disposes the current members but leaves disposed false, so later adds are stored again in a
     * fresh set.
     */
    public final void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = disposables;
            this.disposables = null;
        }
        disposeAll(set);
    }


    /**
     * Reports zero both after disposal and before the first add, when the set is still null.
     */
    public final int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = this.disposables;
            return (set != null ? set.size : 0);
        }
    }
}
