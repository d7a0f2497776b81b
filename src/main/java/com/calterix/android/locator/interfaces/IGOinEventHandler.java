package com.calterix.android.locator.interfaces;

/**
 * Receiver of a GOinEvent: gets the sender and the event's tag.
 */
public interface IGOinEventHandler {

	void notify(Object sender, Object tag);
}
