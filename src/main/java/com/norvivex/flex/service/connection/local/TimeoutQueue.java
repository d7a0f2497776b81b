package com.norvivex.flex.service.connection.local;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedList;

public final class TimeoutQueue {

    public LinkedList<TimeoutEntry> entries = new LinkedList<>();


    // --------------------------------------------------
    //  TimeoutEntry Class
    // --------------------------------------------------
    public final class TimeoutEntry implements Comparable {

        public int  key;
        public long expiry;


        public TimeoutEntry(final int key, final long time) {
            this.key = key;
            expiry = time;
        }

        @Override
        public final boolean equals(final Object object) {
            if( object == null ) {
                return false;
            }

            if( !( object instanceof TimeoutEntry ) ) {
                return false;
            }

            return ( ( TimeoutEntry ) object ).key == key;
        }

        @Override
        public final int compareTo(@NonNull final Object object) {
            final TimeoutEntry entry = ( TimeoutEntry ) object;

            // Entries are ordered by expiry; equal expiries are ordered by key instead.
            final long delta = expiry - entry.expiry;

            if( delta == 0 ) {
                return key - entry.key;
            } else {
                // Comparing the longs directly keeps the sign correct for any distance.
                return Long.compare( expiry, entry.expiry );
            }
        }
    }


    /**
     * add new task to queue, update an existing or remove
     *
     * @param key     key that identifies the connection
     * @param time    time the queue entries are ordered by
     * @param enabled true: new queue entry, false: remove existing queue entry
     *
     * @return key of the next timeout in queue, -1 if the queue is empty
     */
    public final int update(final int key, final long time, final boolean enabled) {
        final TimeoutQueue.TimeoutEntry entry = new TimeoutQueue.TimeoutEntry(key, time);

        if( !enabled  ) {
            // Removal matches by key only, so the time argument does not matter when disabling.
            entries.remove(entry);
        } else if (  entries.contains( entry ) ) {
            // Replacing keeps one entry per key while taking the new expiry.
            entries.set(
                    entries.indexOf( entry),
                    entry
            );
        } else {
            entries.addLast( entry );
        }

        // Re-sort after every change so the first entry is always the earliest expiry.
        Collections.sort(entries);

        if( entries.isEmpty() ) {
            return -1;
        } else {
            // Entries within 500 ms of the earliest count as simultaneous and the lowest key of
            // them comes first, e.g. 1000 vs 1300 by key, 1000 vs 1600 by expiry.
            final TimeoutQueue.TimeoutEntry first = entries.getFirst();
            TimeoutQueue.TimeoutEntry timeout = first;
            for( final TimeoutQueue.TimeoutEntry next : entries ) {
                if( next.expiry - first.expiry >= 500 ) {
                    break;
                }
                if( next.key < timeout.key ) {
                    timeout = next;
                }
            }
            return timeout.key;
        }

    }
}
