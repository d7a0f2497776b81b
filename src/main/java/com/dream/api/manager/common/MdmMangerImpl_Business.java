/*
 * Reads and writes the POC configuration through DreamInterfaceManager. On the "HYT-P50 Pro" model
 * the manager is its singleton; on others it comes from the dream_interface_service system
 * service. getPocConfigInfo passes the decrypted parameter through JSONObject. The caller gets
 * re-serialised JSON, "" when there is no parameter, or null when the text is not valid JSON.
 */
package com.dream.api.manager.common;

import android.annotation.SuppressLint;
import android.dream.DreamInterfaceManager;
import android.util.Log;

import com.dream.api.utils.PropUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MdmMangerImpl_Business extends MdmMangerImpl_Default {
    private static final String TAG = "MdmMangerImpl_Business";

    @SuppressLint("WrongConstant")
    public MdmMangerImpl_Business() {
    }

    @Override
    public String getPocConfigInfo() {
        DreamInterfaceManager dreamInterfaceManager = null;

        if(PropUtil.getDeviceMode().equals("HYT-P50 Pro")){
            dreamInterfaceManager = DreamInterfaceManager.getInstance();
        }else{
            // The manager is looked up again on each call rather than cached.
            dreamInterfaceManager = (DreamInterfaceManager) mContext.getSystemService("dream_interface_service");
        }

        String poc_info = dreamInterfaceManager.getMdmCPSParamDecrypt();
        Log.d(TAG, "getPocConfigInfo: "+poc_info);
        String result = null;
        if (poc_info != null) {
            try {
                JSONObject object = new JSONObject(poc_info);
                // Parsing then serialising normalises the text. For example, { "a" : 1 } comes
                // back as {"a":1}; text that is not JSON leaves result null.
                result = object.toString();
            } catch (JSONException err) {
                err.printStackTrace();
            }
        } else {
            result = "";
        }
        return result;
    }

    @Override
    public boolean setPocConfigInfo(String info) {
        DreamInterfaceManager dreamInterfaceManager = null;
        if(PropUtil.getDeviceMode().equals("HYT-P50 Pro")){
            dreamInterfaceManager = DreamInterfaceManager.getInstance();
        }else{
            dreamInterfaceManager = (DreamInterfaceManager) mContext.getSystemService("dream_interface_service");
        }

        // A null info returns false without touching the manager; any non-null string is handed
        // on, and true is reported.
        if (info != null) {
            dreamInterfaceManager.setMdmCPSParamDecrypt(info);
            return true;
        } else {
            return false;
        }
    }
}
