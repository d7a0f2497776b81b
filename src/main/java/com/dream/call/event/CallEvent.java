/*
 * Public integer event codes in three groups by prefix: 84–85 for POC messages, 10022–10026 for
 * DRM_CALL_SEVICE callbacks, and 7000 and 7014–7017 for DSP key and PTT input.
 */
package com.dream.call.event;

public class CallEvent {
	public static final int POC_TEXT_MESSAGE_RECEIVED = 84;
	public static final int POC_STATUS_MESSAGE_RECEIVED = 85;
	
	public static final int DRM_CALL_SEVICE_onCallListChangeonAddToCallList = 10022;
	
	public static final int DRM_CALL_SEVICE_onNBRssiChange = 10023;
	
	public static final int DRM_CALL_SEVICE_onVoipCallSetup = 10024;
	
	public static final int DRM_CALL_SEVICE_onVoipDefaultContactSet = 10025;

	public static final int DRM_CALL_SEVICE_onCallEnd = 10026;
	public static final int DSP_onPhysicalPtt = 7000;
	public static final int DSP_onPhysicalPtt_for_Thirdpart = 7014;
	public static final int DSP_onTopButton = 7015;
	public static final int DSP_onChannelKey = 7016;
	public static final int DSP_onExtraTopButton = 7017;
}
