/*
 * Orders files by last-modified time, oldest first; missing files report 0 and sort first.
 */
package com.norvivex.flex.app.main.view

import java.io.File
import java.util.Comparator

class FileLastModifiedComparator<T> : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return o1.lastModified().compareTo(o2.lastModified())
    }
}
