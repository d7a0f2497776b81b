/*
 * Keeps walk items in a first-in, first-out list. add appends, getNext removes and returns the
 * head, and merge drains two walks into a new one by always taking the earlier head. toXML writes
 * the items still held, wrapped in a "measure" element.
 */
package com.calterix.android.locator.walksimu;

import java.util.ArrayList;

/**
 * contains collected items
 *
 */
public class SimuWalk {

	private ArrayList<SimuWalkItem> items;
	
	public SimuWalk() {
		this.items = new ArrayList<SimuWalkItem>();
	}
	
	/**
	 * merges two lists in time
	 */
	public static SimuWalk merge(SimuWalk m1, SimuWalk m2) {
		SimuWalk merged = new SimuWalk();
		
		// Both inputs are drained, so m1 and m2 are empty afterwards. On equal timestamps the m2
		// item goes first: m1 [1,3] with m2 [2,3] gives 1, 2, 3 (m2), 3 (m1). The result is in
		// time order only if each input is.
		SimuWalkItem a = m1.getNext();
		SimuWalkItem b = m2.getNext();
		
		while (a != null && b != null) {
			if (a.getTimestamp() < b.getTimestamp()) {
				merged.add(a);
				a = m1.getNext();
			} else {
				merged.add(b);
				b = m2.getNext();
			}
		}
		
		// Once one input runs out, the rest of the other input is appended in its existing order.
		while (a != null) {
			merged.add(a);
			a = m1.getNext();
		}
		
		while (b != null) {
			merged.add(b);
			b = m2.getNext();
		}
		
		return merged;
	}
	
	/**
	 * add one item
	 * 
	 * @param item
	 */
	public synchronized void add(SimuWalkItem item) {
		items.add(item);
	}
	
	/**
	 * returns next item
	 */
	public synchronized SimuWalkItem getNext() {
		// Returns null when the list is empty, which is what ends the merge loops.
		if (items.size() > 0) {
			SimuWalkItem result = items.get(0);
			items.remove(0);
			return result;
		}
		return null;
	}
	
	/**
	 * return xml representation
	 * 
	 * @return xml
	 */
	public String toXML() {
		StringBuilder result = new StringBuilder("<measure>");
		for (SimuWalkItem item : items) {
			result.append(item.toXML());
		}
		result.append("</measure>");
		return result.toString();
	}
	
	/**
	 * 
	 * @return number of simuwalk-items in simuwalk
	 */
	public synchronized int size() {
		return items.size();
	}
}
