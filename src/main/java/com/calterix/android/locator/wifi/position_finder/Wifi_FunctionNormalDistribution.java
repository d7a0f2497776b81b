/*
 * Scores how well a live Wi-Fi scan matches a reference point by modelling each access point's
 * signal level with a normal distribution. calcCompact looks up both levels for each access point
 * and gets a cached density from getProbability. It divides that density by the density of an
 * exact match and combines at most six terms as a geometric mean. getSigma widens the spread for
 * larger levels. getProbability stores densities in 100x100 tables, so levels must lie in 0..99.
 */
package com.calterix.android.locator.wifi.position_finder;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.wifi.AccessPointInfo;
import com.calterix.android.locator.wifi.Wifi_MacAdrRouteHelper;
import com.calterix.android.locator.wifi.Wifi_RefPointCompact;
import com.calterix.android.locator.wifi.Wifi_ReferenceRouteMap;
import com.calterix.android.locator.wifi.Wifi_Scan;

import java.util.Set;
import java.util.TreeMap;

public class Wifi_FunctionNormalDistribution extends Wifi_PositionFinderFunction {
    public static final int MODE_POSITIVE_PROP = 1;
    public static final int MODE_NEGATIVE_PROP = 2;
    public static final int MODE_AVERAGE_PROP = 3;
    private Wifi_NormalDistribution normalDistribution;
    /**
     * Marks which cache cells already hold a computed density; all cells start false.
     */
    private boolean[][] fAvailable = new boolean[100][100]; //[iScanRssi][iRefRssi]
    private float[][] probabilityCache = new float[100][100]; //[iScanRssi][iRefRssi]


    /**
     * With both values at 0.8, PROP_AP_IN_SCAN is 0.8*0.8 = 0.64.
     */
    private final double PROP_AP_ALREADY_EXISTS = 0.8;
    private final double PROP_SEEN_IF_AP_EXISTS = 0.8;
    private final double PROP_AP_IN_SCAN = PROP_AP_ALREADY_EXISTS*PROP_SEEN_IF_AP_EXISTS;
    private boolean useNegCriterium;
    private int mode;

    public Wifi_FunctionNormalDistribution() {
        super("NormalDistributionFunction");
        this.mode = MODE_AVERAGE_PROP;
        this.init();

    }

    /**
     * When the reference route map provides a MAC set, only scanned access points in that set are
     * scored; without one, all are scored. Access points are taken strongest first, and one absent
     * from the reference point uses level 0. Example: normalised terms 0.5 and 0.8 give a product
     * of 0.4 and a result of sqrt(0.4) ≈ 0.63.
     */
    @Override
    public double calcCompact(Wifi_RefPointCompact refPointCompact,
                              Wifi_Scan scan) {
        double result;
        double resultFactor;
        TreeMap<Long, Integer> scanSigLevels;
        TreeMap<Long, Integer> refPointSigLevels;
        int iRefRssi;
        int iScanRssi;
        double prob;
        long lAddr;
        Set<MacAddress> macAdrs;
        int iCountWifis;
        Wifi_ReferenceRouteMap refRouteMap;
        Wifi_MacAdrRouteHelper macAdrRouteHelper;

        scanSigLevels = scan.getScanCompcact().getSignalStrengthByMacAddresses();
        refPointSigLevels = refPointCompact.getRefScan().getSignalStrengthByMacAddresses();

        refRouteMap = LocationServiceBundleDataProvider.getInstance().getWifiRefRouteMap();
        if(refRouteMap != null) {
            macAdrRouteHelper = refRouteMap.getMacAdrRouteHelper();
            if(macAdrRouteHelper != null) {
                macAdrs = macAdrRouteHelper.getAllMacAdresses();
            }else {
                macAdrs = null;
            }
        }else {
            macAdrs = null;
        }


        result = 1.0;
        resultFactor = 0.0;
        iCountWifis = 0;

        for(AccessPointInfo iApInfo : scan.getSortedAccessPointInfosByQuality1MaxFirst()) {
            if((macAdrs != null) && (macAdrs.contains(iApInfo.getMacAddress()) == false)) {
                continue;
            }
            lAddr = iApInfo.getMacAddress().getLongVal();
            if(refPointSigLevels.containsKey(lAddr)) {
                iRefRssi = refPointSigLevels.get(lAddr);
            }else {
                iRefRssi=0;
            }
            iScanRssi = scanSigLevels.get(lAddr);

            prob = this.getProbability(iScanRssi, iRefRssi);

            resultFactor+=1;

            // The floor of 0.001 is applied before normalising, so one badly mismatched access
            // point cannot make the whole product zero.
            if(prob < 1e-3) {
                prob = 1e-3;
            }

            // normalize by the probability of a perfect match
            prob = prob / getProbability(iRefRssi,iRefRssi);
            // When the scan and reference levels are equal, the quotient above is 1.
            result*=prob;

            // The check comes after multiplying, so counts 0 to 4 pass and at count 5 the loop
            // stops, giving at most six terms.
            if(iCountWifis>=5) {
                break;
            }
            iCountWifis++;

        }

        // resultFactor equals the number of terms multiplied, so this is their geometric mean;
        // with no scored access point the value 0.9 is returned.
        if(resultFactor>0) {
            result = Math.pow(result,1/resultFactor);
        }else {
            result = 0.9;
        }

        return result;
    }

    /**
     * The first argument is used as the mean and sets sigma, and the second is the point
     * evaluated; calcCompact passes the scan level first. Each pair is computed once and then
     * served from the float cache, so later calls return the float-rounded value.
     */
    public double getProbability(int iRefRssi, int iScanRssi) {

        double prob;
        double sigma;

        if (!this.fAvailable[iRefRssi][iScanRssi]) {
            sigma = this.getSigma(iRefRssi);
            this.normalDistribution.setExpectedValue(iRefRssi);
            this.normalDistribution.setSigma(sigma);
            prob = this.normalDistribution.f(iScanRssi);
            this.fAvailable[iRefRssi][iScanRssi] = true;
            this.probabilityCache[iRefRssi][iScanRssi] = (float) prob;
        }

        return this.probabilityCache[iRefRssi][iScanRssi];
    } // public double getProbability(int iRefRssi, int iScanRssi) {



    /**
     * Maps a value linearly from 0.5 at 0 to 1 at 10 and returns 1 at or above 10; for example, 4
     * gives 0.5*4/10+0.5 = 0.7.
     */
    public double getNegProbability(double prob) {
        double negProb;
        double rm;

        rm = 10.0;
        if(prob >= rm) {
            negProb = 1;
        }else {
            negProb = 0.5*prob/rm + 0.5;
        }

        return negProb;
    } // public double getNegProbability(double prob) {

    /**
     * Sigma grows linearly from 2 at level 0 to 10 at level 30 and stays at 10 above that; for
     * example, level 15 gives factor 0.5 and sigma 2+0.5*8 = 6.
     */
    public double getSigma(double iRssi) {
        double sigma;
        final double minSigma = 2.0;
        final double maxSigma = 10.0;
        final double factor2Clip = 30.0;

        double factor;
        factor = iRssi/factor2Clip;
        if(factor>1) {
            factor=1;
        }

        sigma = minSigma + factor*(maxSigma-minSigma);

        return sigma;
    } // public double getSigma(double iRssi) {

    public void setUseNegCriterium(boolean negCrit) {
        this.useNegCriterium = negCrit;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void restart() {
    }

    /**
     * Called by the constructor; it creates a new distribution object but leaves the density cache
     * as it is.
     */
    public void init() {
        this.normalDistribution = new Wifi_NormalDistribution();
    }
}
