/*
 * Runs the beacon region configuration request off the main thread, using the default service and
 * the stored API key. The parsed result is not kept, and the task always reports true.
 */
package com.calterix.android.locator.init;

import android.content.Context;
import android.os.AsyncTask;

public class ThreadLoadInitData extends AsyncTask<Integer, Integer, Boolean> {
    

    private String apiKey;
    private Context context;

    public ThreadLoadInitData(String pApiKey, Context pContext) 
    {
      apiKey = pApiKey;
      context = pContext;
    }

    @Override
    public Boolean doInBackground(Integer... workLoads) {

        InitWebService theService = new InitWebService();

        theService.GetScanInterval(apiKey);
     
        return true;
    }

   }
