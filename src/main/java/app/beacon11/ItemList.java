/*
 * Immutable value holding a copied list, a count and a flag that is always false; equality and
 * hashing use only the list and the flag.
 */
package app.beacon11;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
    public final ArrayList items;
    public final int count;
    public final boolean flag;

    public ItemList(List src, int count) {
        // Copying means later changes to the caller's list do not alter this instance.
        this.items = new ArrayList<>(src);
        this.count = count;
        this.flag = false;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof ItemList)) {
            return false;
        }
        ItemList other = (ItemList) o;
        // count is not compared, so two instances with equal lists but different counts are equal,
        // which matches hashCode ignoring it.
        return this.items.equals(other.items) && this.flag == other.flag;
    }

    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.valueOf(this.flag).hashCode();
    }

    public final String toString() {
        return "{ " + this.items + " }";
    }
}
