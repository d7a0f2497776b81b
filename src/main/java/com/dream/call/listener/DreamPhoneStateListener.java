/*
 * Callback interface that receives call-state changes, NB signal-level updates, and press,
 * release, short-click and long-click reports for the PTT, top, extra top and channel buttons.
 */
package com.dream.call.listener;

public interface DreamPhoneStateListener {
	public final static String ILLEGAL_CONTACT_ID = "-1";

	void onNBRssiChange(int signalLevel);

	/** The caller have hang up phone */
	void onCallEnd();
	void onIncomingCall();
	void hangUp();

	@Deprecated
	void onSetDefaultContact(String contactID);
	
	@Deprecated
	void onNewCallSetup(String callerNumber);
	
	void onPTT(boolean isPression);
	void onTopButton(boolean isPress);
	void onExtraTopButton(boolean isPress,boolean bIsMainAct);
	void onExtraTopButtonShortClick(boolean isPress);
	void onExtraTopButtonLongClick(boolean isPress);
	void onTopButtonShortClick();
	void onTopButtonLongClick();
	void onChannelButtonChanged(boolean IsIncrease);
}
