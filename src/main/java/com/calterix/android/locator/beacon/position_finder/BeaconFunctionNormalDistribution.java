/*
 * Scores how well a reference point's fingerprint matches a live beacon scan by comparing signal
 * strengths through normal-distribution densities. calc walks the scan's beacons best quality
 * first. When the route map offers an address set, it skips beacons not in it. It uses up to six
 * beacons, turns each strength pair into a density ratio, and combines the ratios as a geometric
 * mean. getProbability caches densities in two 101x101 tables and reuses the single
 * NormalDistribution built by init, so init must run first; the constructor calls it.
 */
package com.calterix.android.locator.beacon.position_finder;

import com.calterix.android.locator.base.MacAddress;
import com.calterix.android.locator.beacon.BeaconInfo;
import com.calterix.android.locator.beacon.Beacon_MacAdrRouteHelper;
import com.calterix.android.locator.beacon.Beacon_RefPoint;
import com.calterix.android.locator.beacon.Beacon_ReferenceRouteMap;
import com.calterix.android.locator.beacon.Beacon_Scan;
import com.calterix.android.locator.bundle.LocationServiceBundleDataProvider;
import com.calterix.android.locator.math.NormalDistribution;

import java.util.Set;
import java.util.TreeMap;

/**
 * @brief Implementierung des Fingerprinting mittels der Normalverteilung. {@link NormalDistribution}
 *
 */


class BeaconFunctionNormalDistribution extends BeaconPositionFinderFunction {


    public static final int MODE_POSITIVE_PROP = 1;

    public static final int MODE_NEGATIVE_PROP = 2;

    public static final int MODE_AVERAGE_PROP = 3;
    private NormalDistribution normalDistribution;

    /**
     * Density cache indexed [mean][value], each 0..100; fAvailable marks which cells of f already
     * hold a computed value.
     */
    private boolean[][] fAvailable = new boolean[101][101];
    private float[][] f = new float[101][101];
    private boolean useNegCriterium;

    private final double PROP_AP_ALREADY_EXISTS = 0.8;
    private final double PROP_SEEN_IF_AP_EXISTS = 0.8;
    /**
     * 0.8 * 0.8 = 0.64.
     */
    private final double PROP_AP_IN_SCAN = PROP_AP_ALREADY_EXISTS * PROP_SEEN_IF_AP_EXISTS;

    private int mode = MODE_AVERAGE_PROP;

    public BeaconFunctionNormalDistribution() {
        super("NormalDistributionFunction");
        init();
    }

    @Override
    public double calc(Beacon_RefPoint refPoint, Beacon_Scan scan) {
        double result = 1.0;
        double numberUsed = 0.0;
        // Counted down after each used beacon, from 5 to 0, so the loop breaks after the sixth
        // used beacon.
        int maxUseNumber = 5;



        TreeMap<Long, Integer> scanToTest = scan.getScanCompcact().getSignalStrengthByMacAddresses();
        TreeMap<Long, Integer> refScanSignals = refPoint.getRefScan().getScanCompcact()
                .getSignalStrengthByMacAddresses();

        Set<MacAddress> routeMapMacAddressSet = null;
        Beacon_ReferenceRouteMap beaconRouteMap = LocationServiceBundleDataProvider.getInstance().getBeaconRefRouteMap();
        if (beaconRouteMap != null) {
            Beacon_MacAdrRouteHelper macAdrRouteHelper = beaconRouteMap.getMacAdrRouteHelper();
            if (macAdrRouteHelper != null) {
            	routeMapMacAddressSet = macAdrRouteHelper.getAllMacAdresses();
            }

        }

        for(BeaconInfo owb : scan.getSortedBeaconInfosByQuality1MaxFirst()) {

            MacAddress ownBeaconMac = owb.getMacAddress();
            // Beacons dropped here hit continue before the limit check, so they do not count
            // toward the six.
            if(routeMapMacAddressSet != null) {
                if (!routeMapMacAddressSet.contains(ownBeaconMac)) {
                    // Wenn in der MacAdresResolver Liste nicht enthalten, Beacon überspringen
                    continue;
                }
            }

            long ownBeaconMacLong = owb.getMacAddress().getLongVal();

            // A beacon missing from the reference scan is compared against strength 0.
            int refSignalStrength = 0;
            if(refScanSignals.containsKey(ownBeaconMacLong)) {
                refSignalStrength = refScanSignals.get(ownBeaconMacLong).intValue();
            }

            {
                double  prop2 = getProbability(scanToTest.get(ownBeaconMacLong).intValue(), refSignalStrength);
                numberUsed++;

                // eine vernüftig normalverteilte Wahrscheinlichkeit
                // sollte nicht 0.000 sein

                prop2 = prop2 < 0.001 ? 0.001: prop2;
                // Divides by the density the reference strength gets against itself, so each
                // factor is measured relative to that match; the 0.001 floor keeps one poor beacon
                // from zeroing the product.
                result *= prop2 / getProbability(refSignalStrength, refSignalStrength);
            }


            if (0 < maxUseNumber) {
                maxUseNumber--;
            } else {
                break;
            }
        }

        // geometric mean of the normalized probabilities
        if (numberUsed > 0.0) {
            // Example: ratios 0.5 and 0.8 give 0.4, and 0.4^(1/2) is about 0.632; with no usable
            // beacon the score is a fixed 0.9.
            result = Math.pow(result, 1.0d/numberUsed);
        } else {
            result = 0.9d;
        }

        return result;
    }



    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The first argument sets the mean and sigma, and the second is where the density is read;
     * calc passes the scan strength first. Values outside 0..100 throw on the array index and
     * yield 0.0.
     */
    public double getProbability(int refSignalStrength, int signalStrength) {
        double result = 0.0;
        try {
            int srefSignalStrength = refSignalStrength;
            int ssignalStrength   = signalStrength;


            if (!fAvailable[srefSignalStrength][ssignalStrength]) {
                double sigma = getSigma(srefSignalStrength);
                normalDistribution.setExpectedValue(srefSignalStrength);
                normalDistribution.setSigma(sigma);
                double f = normalDistribution.f(ssignalStrength);
                fAvailable[srefSignalStrength][ssignalStrength] = true;
                this.f[srefSignalStrength][ssignalStrength] = (float)f;
            }
            result =  f[srefSignalStrength][ssignalStrength];
        } catch(Exception ex) {
            return 0.0;
        }

        return result;
    }

    /**
     * Ramps from 0.5 at 0 to 1.0 at 10 and above; e.g. 4 gives 0.5 + 0.5 * 4 / 10 = 0.7.
     */
    public double getNegProbability(double scaleValue) {
        return ((scaleValue >= 10.0) ? 1.0 : (0.5+0.5*(scaleValue)/10.0));
    }

    /**
     * Sigma grows linearly from 2 at strength 0 to 10 at 30 and stays 10 above; e.g. 15 gives 8 *
     * 0.5 + 2 = 6.
     */
    public double getSigma(double scaleValue) {
        double sigmaFactor = scaleValue/30.0;
        if (sigmaFactor > 1.0) {
            sigmaFactor = 1.0;
        }
        return (8.0 * sigmaFactor + 2.0);
    }


    public void init() {
        normalDistribution = new NormalDistribution();
    }




    @Override
    public void restart() {

    }

    public void setUseNegCriterium(boolean b) {
        useNegCriterium = b;
    }
}
