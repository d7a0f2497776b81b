package com.calterix.android.locator.base;

import android.app.Activity;
import android.content.Context;

import com.calterix.android.locator.interfaces.IGOinEventHandler;

import java.util.ArrayList;

/**
 * Thread safe event class for handling event receivers. Can be called by different threads. The order
 * of notify events is the same as the order of registration. Receivers registered with a context
 * are notified on that activity's UI thread, all others directly on the calling thread.
 */
public class GOinEvent {
    
	/**
	 * A null context means the handler runs on the firing thread. Otherwise the context must be an
	 * Activity, or the cast in execute fails.
	 */
	public class Item { 
		public Item(Context context, IGOinEventHandler handler) { 
			this.context = context;  
			this.handler = handler;
		}  
		public final Context context; 
		public final IGOinEventHandler handler; 
	}  
	
	public class Executor { 
		private final Item item; 
		private final Object sender; 
		private final Object tag; 
		public Executor(Item item, Object sender, Object tag) {
			this.sender = sender; 
			this.tag = tag; 
			this.item = item; 
	    }
		public void execute() {
			if (item.context == null) { 
				item.handler.notify(sender, tag); 
	        }  else {
	        	((Activity) item.context).runOnUiThread(new Runnable() { 
	        		public void run() { 
	        			item.handler.notify(sender, tag); 
	            	} 
	        	}); 
	        } 
	    } 
	} 

	private ArrayList<Item> items = new ArrayList<Item>();  
        
    /**
     * Deregisters all event receivers.
     */
    public synchronized void clear() { 
        items.clear();
    } 
    
    /**
     * Handlers are called while the lock is held. A handler that registers or unregisters on
     * another thread and waits will deadlock; doing so on the same thread throws
     * ConcurrentModificationException.
     */
    public synchronized void fireEvent(Object sender, Object tag) { 
    	for(Item item : items) {
    		new Executor(item, sender, tag).execute(); 
    	} 
    }
    
    /**
     * Matches by reference identity, not equals.
     */
    public synchronized Item getItem(IGOinEventHandler handler) { 
        for(Item item : items) {
        	if (item.handler == handler) return item; 
        } 
        return null;
    } 
            
    public synchronized void register(IGOinEventHandler handler) {
    	 register(null, handler);
    }
    
    public synchronized void unregister(IGOinEventHandler handler) {
        Item item = getItem(handler); 
        if (item != null) {
        	items.remove(item);
        } 
    }
    
    /**
     * Removes any earlier registration of the same handler first, so each handler appears once and
     * moves to the end of the notify order.
     */
    public synchronized void register(Context context, IGOinEventHandler handler) {
        unregister(handler);
        items.add(new Item(context, handler)); 
    } 
    
    /**
     * Not synchronized, so the size may be stale while another thread registers.
     */
    public int count() {
    	return items.size();
    }
    
    public boolean isEmpty () {
    	return count() == 0;
    }
}
