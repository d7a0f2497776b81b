/*
 * Supplies a new, empty, insertion-ordered set on each create call.
 */
package app.errors

import app.factory.InstanceFactory

class LinkedHashSetSupplier : SetSupplier, InstanceFactory<Set<String>> {

    override fun create(): Set<String> {
        return LinkedHashSet()
    }
}
