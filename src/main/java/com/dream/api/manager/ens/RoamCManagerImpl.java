/*
 * Adapts the platform roam and scan manager's roam-switch and scan-switch events to API listeners.
 * A single platform adapter is built and registered on the main looper at the first
 * registerListener. It forwards each event to every listener in a copy-on-write list, and is
 * unregistered and cleared once that list becomes empty.
 */
package com.dream.api.manager.ens;

import com.dream.api.base.BaseManagerImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoamCManagerImpl extends BaseManagerImpl implements RoamCManager{

    private List<EnsCRoamScanListener> listenerList=new CopyOnWriteArrayList<EnsCRoamScanListener>();
    private android.dsp.proxy.EnsCRoamScanListener ensCRoamScanListener;


    private void initListener(){
        // The platform registration happens only when the adapter is built, so later registrations
        // just add to the list.
        if (ensCRoamScanListener==null){
            ensCRoamScanListener=new android.dsp.proxy.EnsCRoamScanListener() {
                @Override
                public void unsolEnsCRoamSwitch(int i) {
                    super.unsolEnsCRoamSwitch(i);
                    for (EnsCRoamScanListener listener:listenerList){
                        listener.unsolEnsCRoamSwitch(i);
                    }
                }

                @Override
                public void unsolEnsCScanSwitch(int i) {
                    super.unsolEnsCScanSwitch(i);
                    for (EnsCRoamScanListener listener:listenerList){
                        listener.unsolEnsCScanSwitch(i);
                    }
                }
            };
            mEnsCRoamScanManager.registerListener(ensCRoamScanListener,mContext.getMainLooper());
        }
    }

    @Override
    public void initManager() {
        // Both the general ENS manager and the roam and scan manager are initialised, though only
        // the latter is used in this class.
        initEnsManager();
        initEnsCRoamScanManager();
    }

    @Override
    public void registerListener(EnsCRoamScanListener roamScanListener) {
        if (roamScanListener!=null){
            initListener();
            listenerList.add(roamScanListener);
        }
    }

    @Override
    public void unregisterListener(EnsCRoamScanListener roamScanListener) {
        if (roamScanListener!=null){
            listenerList.remove(roamScanListener);
        }

        // Also runs for a null argument, so the adapter is released whenever the list is found
        // empty.
        if (listenerList.size()==0){
            mEnsCRoamScanManager.unregisterListener(this.ensCRoamScanListener);
            this.ensCRoamScanListener=null;
        }
    }
}
