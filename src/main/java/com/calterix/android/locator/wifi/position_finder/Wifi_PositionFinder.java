/*
 * Ranks reference points against a Wi-Fi scan. getPossiblePositions wraps each reference point in
 * a compact form and scores it with calcFunctionResultCompact, a weighted average over all
 * configured scoring functions. It returns the positions sorted best score first. init builds the
 * function list from settings. The first ranking call uses default settings if init was never
 * called, and notifySettingsChanged rebuilds the list when a setting actually changes.
 */
package com.calterix.android.locator.wifi.position_finder;

import com.calterix.android.locator.base.FunctionSettings;
import com.calterix.android.locator.interfaces.ISettingsChanged;
import com.calterix.android.locator.wifi.Wifi_Position;
import com.calterix.android.locator.wifi.Wifi_RefPoint;
import com.calterix.android.locator.wifi.Wifi_RefPointCompact;
import com.calterix.android.locator.wifi.Wifi_Scan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Wifi_PositionFinder implements ISettingsChanged {
    private ArrayList<Wifi_PositionFinderFunction> functions;
    private Wifi_PositionFinderSettings settings;
    private boolean isInitDone = false;
    private final WifiPositionComparator wifiPositionComparator = new WifiPositionComparator();

    /**
     * Uses class defaults only: the normal-distribution function is on, with factor 1, the
     * negative criterion on and mode MODE_POSITIVE_PROP.
     */
    private Wifi_PositionFinderSettings buildSettingsByAppConfigAndDefault() {
        Wifi_PositionFinderSettings settings = new Wifi_PositionFinderSettings();
        //Use default
        settings.setNormalDistribution_On(Wifi_PositionFinderSettings.Default_NormalDistribution_On);
        settings.setNormalDistribution_UseNegOn(Wifi_PositionFinderSettings.Default_NormalDistribution_UseNegOn);
        settings.setNormalDistribution_Mode(Wifi_PositionFinderSettings.Default_NormalDistribution_Mode);
        settings.setNormalDistribution_Factor(Wifi_PositionFinderSettings.Default_NormalDistribution_Factor);
        return settings;
    }

    /**
     * Weights each function's result by its factor: results 0.6 and 0.2 with factors 1 and 3 give
     * (0.6+0.6)/4 = 0.3. With no functions configured, the division is 0/0 and yields NaN. init
     * must have run first, because functions is null until then.
     */
    public double calcFunctionResultCompact(Wifi_RefPointCompact refPointCompact, Wifi_Scan scan) {
        double functionResult;
        double result = 0;
        double resultFactor = 0;


        for(Wifi_PositionFinderFunction func :this.functions) {
            functionResult = func.calcCompact(refPointCompact, scan);
            result+=functionResult*func.getFactor();
            resultFactor +=func.getFactor();
        }

        result = result / resultFactor;

        return result;
    } // public double calcFunctionResultCompact() {

    public String[] dumpSettings() {
        if(settings!=null)
            return settings.dumpSettings();
        else
            return new String[0];
    }

    /**
     * Returns a new list on each call and leaves the input list in its original order.
     */
    public ArrayList<Wifi_Position> getPossiblePositions(ArrayList<Wifi_RefPoint> refPoints, Wifi_Scan wifiScan) {
        if(!this.isInitDone)
        {
            this.init(this.buildSettingsByAppConfigAndDefault());
        }
        //Create compacts refPoints
        ArrayList<Wifi_Position> positions = new ArrayList<Wifi_Position>();
        for(Wifi_RefPoint _refPoint : refPoints){
            Wifi_RefPointCompact compact = new Wifi_RefPointCompact(_refPoint);
            Wifi_Position position = new Wifi_Position();
            position.setResult(this.calcFunctionResultCompact(compact, wifiScan));
            position.setRefPoint(_refPoint);
            positions.add(position);
        }
        // Sorts by descending result, so index 0 holds the best match.
        Collections.sort(positions,this.wifiPositionComparator);
        return positions;
    }

    /**
     * Replaces the whole function list, so each call discards the earlier function objects and
     * their density caches.
     */
    public void init(Wifi_PositionFinderSettings settings) {
        this.functions = new ArrayList<Wifi_PositionFinderFunction>();

        if(settings.getNormalDistribution_On()) {
            Wifi_FunctionNormalDistribution normalDistributionFunc = new Wifi_FunctionNormalDistribution();
            normalDistributionFunc.setFactor(settings.getNormalDistribution_Factor());
            normalDistributionFunc.setUseNegCriterium(settings.getNormalDistribution_UseNegOn());
            normalDistributionFunc.setMode(settings.getNormalDistribution_Mode());

            this.functions.add(normalDistributionFunc);
        }

        //Set global configuration
        this.settings = settings;
        this.isInitDone = true;
    }

    /**
     * Creates default settings if none exist, then re-runs init only when applying the key reports
     * a change. Once init has run here, isInitDone is set and getPossiblePositions will no longer
     * replace these settings with defaults.
     */
    @Override
    public void notifySettingsChanged(String key, String newValue) {
        if(this.settings == null) {
            this.settings = new Wifi_PositionFinderSettings();
        }

        if(this.settings.doApplyAndReturnChanged(key, newValue)) {
            this.init(this.settings);
        }
    } // public void notifySettingsChanged(String key, String newValue) {

    /**
     * Sorts by descending result. Equal results compare as 0 and keep their input order, because
     * Collections.sort is stable.
     */
    public class WifiPositionComparator implements Comparator<Wifi_Position>{
        private WifiPositionComparator(){}
        @Override
        public int compare(Wifi_Position lhs, Wifi_Position rhs) {
            double lhsResultVal = lhs.getResult();
            double rhsResultVal = rhs.getResult();

            if(lhsResultVal < rhsResultVal){
                return 1;
            }else if(lhsResultVal > rhsResultVal){
                return -1;
            }else{
                return 0;
            }
        }
    }

}
