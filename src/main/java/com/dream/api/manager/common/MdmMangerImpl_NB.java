/*
 * Builds the POC configuration for NB hardware from the decrypted "poc_config" MDM parameter and
 * adds the radio's ISSI under the "issi" key. getMdmCPSParam is passed straight to
 * DreamInterfaceManager. The interface manager is fetched once in the constructor, the DSP manager
 * on each getPocConfigInfo call, and the TFTSB manager lazily when first needed.
 */
package com.dream.api.manager.common;

import android.annotation.SuppressLint;
import android.dream.DreamInterfaceManager;
import android.dsp.proxy.DspManager;
import android.dsp.proxy.EnsManager;
import android.dsp.proxy.TftsbManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class MdmMangerImpl_NB extends MdmMangerImpl_Default {
    public DspManager mDspManager = null;
    public TftsbManager mTftsbManager = null;
    public EnsManager mEnsManager = null;
    public DreamInterfaceManager mDreamInterfaceManager = null;
    public MdmMangerImpl_NB() {
        mDreamInterfaceManager = (DreamInterfaceManager) mContext.getSystemService("dream_interface_service");
    }

    @Override
    @SuppressLint("WrongConstant")
    public String getPocConfigInfo() {
        mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        int dsp_type = mDspManager.getDspType();
        String issi = null;
        // the ISSI is only read for DSP type 1
        if (dsp_type == 1) {
            if (mTftsbManager == null) {
                mTftsbManager = mDspManager.getTftsbManager();
            }
            // The numeric ISSI is stored as text through String.valueOf.
            issi = String.valueOf(mTftsbManager.getTftsbISSI());
        }

        String poc_info = mDreamInterfaceManager.getMdmCPSParamDecrypt("poc_config");
        String result = null;
        if (poc_info != null) {
            try {
                JSONObject object = new JSONObject(poc_info);
                // For other DSP types issi is still null. JSONObject.put with a null value removes
                // the key rather than storing it, so "issi" is then absent from the output.
                object.put("issi", issi);
                result = object.toString();
            } catch (JSONException err) {
                err.printStackTrace();
            }
        } else {
            // "" signals that no POC parameter is stored; null from this method means the stored
            // text was not valid JSON.
            result = "";
        }
        return result;
    }

    @Override
    public String getMdmCPSParam(int switch_rf_lock) {
        return mDreamInterfaceManager.getMdmCPSParam(switch_rf_lock);
    }
}
