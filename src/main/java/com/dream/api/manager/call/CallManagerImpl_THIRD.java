/*
 * Adapts the third-party interface system service to the call manager API. Status queries and
 * notifications go straight to a ThirdInterfaceManager looked up in the constructor. Platform
 * callbacks come in through one ICallManagerListener bridge that fans each event out to every
 * CallManagerListener in listenerList. The bridge is registered with the service when the first
 * client listener is added and removed when the list becomes empty. That ties platform
 * registration to the list size. Broadcast parsing is empty here.
 */
package com.dream.api.manager.call;

import android.content.Context;
import android.content.Intent;
import android.dream.ICallManagerListener;
import android.dream.ThirdInterfaceManager;

import com.dream.api.infc.CallManagerListener;
import com.dream.api.utils.LogUtil;

public class CallManagerImpl_THIRD extends CallManagerImpl{

    private ThirdInterfaceManager manager;
    public CallManagerImpl_THIRD(){
        // Looked up by service name in the constructor, so the inherited mContext must already be
        // set when this runs.
        manager = (ThirdInterfaceManager) mContext.getSystemService("third_interface_service");
    }

    @Override
    public void notifyPocCallStatus(String pocCallStatus, int pocType, boolean isProofPoc) {
        manager.notifyPocCallStatus(pocCallStatus, pocType, isProofPoc);
    }

    @Override
    public int getPocCallStatus() {
        return manager.getPocCallStatus();
    }

    @Override
    public boolean isPocAllowedInitiateCall(int type) {
        return manager.isPocAllowedInitiateCall(type);
    }

    @Override
    public boolean isPocAllowedAcceptCall(int type) {
        return manager.isPocAllowedAcceptCall(type);
    }

    /**
     * A single bridge instance is kept so the object removed from the service is the same one that
     * was added.
     */
    private ICallManagerListener callManagerListener = new ICallManagerListener() {
        @Override
        public void endAllPocCall() {
            for(CallManagerListener listener:listenerList){
                listener.endAllPocCall();
            }
        }

        @Override
        public void onPhoneCallEnd() {
            for(CallManagerListener listener:listenerList){
                listener.onPhoneCallEnd();
            }
        }

        @Override
        public void onPhoneCallEnter() {
            for(CallManagerListener listener:listenerList){
                listener.onPhoneCallEnter();
            }
        }

        @Override
        public void unsolPocCallStatus(int status) {
            for(CallManagerListener listener:listenerList){
                listener.unsolPocCallStatus(status);
            }
        }
    };

    @Override
    public void addCallManagerListener(CallManagerListener listener) {
        LogUtil.d("impl_third addCallManagerListener listener="+listener);
        if(listener!=null){
            listenerList.add(listener);
            // The new listener is told at once that the API is connected, before any platform
            // callback.
            listener.onApiConnected(true);
             // A size of 1 means this was the first listener, so the bridge is registered only
             // once; for example, adding A registers it and adding B then leaves it alone.
             if(listenerList.size()==1){
                 manager.addCallManagerListener(callManagerListener);
            }
        }
    }

    @Override
    public void removeCallManagerListener(CallManagerListener listener) {
        if(listener!=null){
            listenerList.remove(listener);
            // Reaching 0 unregisters the bridge; this also runs when the list was already empty
            // and the listener was not in it.
            if(listenerList.size()==0){
                manager.removeCallManagerListener(callManagerListener);
            }
        }
    }

    /**
     * Empty, so intents routed here are ignored, and unlike the PNC560 variant it does not call
     * the parent.
     */
    @Override
    public void onAnalysisBroadcast(Context context, Intent intent) {

    }

    @Override
    public void notifyPocCallStatus(String pocCallStatus, int pocType, boolean isProofPoc, int i) {
        this.notifyPocCallStatus(pocCallStatus, pocType, isProofPoc);
    }
}
