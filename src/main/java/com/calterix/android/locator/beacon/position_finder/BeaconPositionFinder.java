package com.calterix.android.locator.beacon.position_finder;

import com.calterix.android.locator.base.FunctionSettings;
import com.calterix.android.locator.beacon.Beacon_Position;
import com.calterix.android.locator.beacon.Beacon_RefPoint;
import com.calterix.android.locator.beacon.Beacon_Scan;
import com.calterix.android.locator.interfaces.ISettingsChanged;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * @brief This class tries to estimate the current position.
 *
 */
public class BeaconPositionFinder implements ISettingsChanged {

    private boolean isInitDone = false;
    private BeaconPositionFinderSettings settings;
    private ArrayList<BeaconPositionFinderFunction> functions;


    // Comparator used for sorting
    private final BeaconPositionComparator beaconPositionComparator =  new BeaconPositionComparator();

    /**
     * Sorts descending by result so the best rated position comes first.
     */
    public class BeaconPositionComparator implements Comparator<Beacon_Position> {
        private BeaconPositionComparator() {}

        @Override
        public int compare(Beacon_Position chmp1, Beacon_Position chmp2) {
            double val1 = chmp1.getResult();
            double val2 = chmp2.getResult();
            if (val1 <  val2) {
                return 1;
            } else if (val1 > val2) {
                return -1;
            }
            return 0;
        }
    }



    public BeaconPositionFinder() {

    }

    /**
     * Entry to get the possible positions of the transmitted scan.
     *
     * @param currentPositionReducedRouted list of reference points that are possible candiates for the current scan
     * @param scan scan of the current position
     * @return list of reference points with assigned weight values.
     */
    public ArrayList<Beacon_Position> getPossiblePositions(ArrayList<Beacon_RefPoint> currentPositionReducedRouted, Beacon_Scan scan) {

        // Without an explicit init or settings notification, the built in defaults are applied on
        // first use.
        if (!isInitDone) {
            BeaconPositionFinderSettings settings = buildSettingsByAppConfigAndDefault();
            init(settings);
        }

        ArrayList<Beacon_Position> result = new ArrayList<Beacon_Position>();

        for(Beacon_RefPoint act : currentPositionReducedRouted) {

            // The returned infos are discarded; the call has no use of its value here.
            act.getRefScan().getBeaconInfos();

            Beacon_Position actPosition = new Beacon_Position();
            double  functionResult = calcFunctionResult(act, scan);
            actPosition.setResult(functionResult);
            actPosition.setRefPoint(act);
            result.add(actPosition);
        }
        // Callers rely on the best candidate being at index 0.
        Collections.sort(result, beaconPositionComparator);
        return result;
    }

    /**
     * init the position finder with the given settings.
     * @param settings Setting to configure the finder function.
     */
    public void init(BeaconPositionFinderSettings settings) {
        // Rebuilds the function list from scratch so a settings change fully replaces earlier
        // functions.
        functions = new ArrayList<BeaconPositionFinderFunction>();
        if (settings.getNormalDistribution_On()) {
            BeaconFunctionNormalDistribution normalDistributionFunction = new BeaconFunctionNormalDistribution();
            normalDistributionFunction.setFactor(settings.getNormalDistribution_Factor());
            normalDistributionFunction.setUseNegCriterium(settings.getNormalDistribution_UseNegOn());
            normalDistributionFunction.setMode(settings.getNormalDistribution_Mode());
            functions.add(normalDistributionFunction);
        }
        this.settings = settings;
        // Set only after functions is assigned, so getPossiblePositions never uses a null list
        // after init.
        this.isInitDone = true;
    }

    /**
     * notify that some settings were changed.
     */
    @Override
    public void notifySettingsChanged(String dataset, String domain) {
        // Settings start from defaults when no init has happened before the first notification.
        if (settings == null) {
            settings = new BeaconPositionFinderSettings();
        }
        // init runs only when applying the dataset actually changed a value.
        if (settings.doApplyAndReturnChanged(dataset, domain)) {
            init(settings);
        }
    }


    /**
     * @brief Testausgabe der Einstellungen
     *
     * @return Liste mit Einträgen.
     */
    public String[] dumpSettings() {
        FunctionSettings settings = this.settings;
        if (settings != null) {
            return settings.dumpSettings();
        }
        return new String[0];
    }


    /**
     *
     * @param referencePoint Candidate reference point
     * @param scan Scan of the current position
     * @return The function result.
     */
    public double calcFunctionResult(Beacon_RefPoint referencePoint, Beacon_Scan scan) {
        double result = 0.0;
        double allFactor = 0.0;

        // Weighted average of all enabled function results by their factors.
        for (BeaconPositionFinderFunction actFunction : functions) {
            double functionRes = actFunction.calc(referencePoint, scan);
            result += actFunction.getFactor() * functionRes;
            allFactor += actFunction.getFactor();
        }
        // With no function enabled allFactor is 0 and the result is NaN.
        return result/allFactor;
    }




    private BeaconPositionFinderSettings buildSettingsByAppConfigAndDefault() {
        BeaconPositionFinderSettings settings = new BeaconPositionFinderSettings();

        // Normal distribution on with factor 1.0 makes the finder result equal that function's
        // result.
        settings.setNormalDistribution_On(true);
        settings.setNormalDistribution_UseNegOn(false);
        settings.setNormalDistribution_Mode(BeaconFunctionNormalDistribution.MODE_POSITIVE_PROP);
        settings.setNormalDistribution_Factor(1.0f);

        return settings;
    }

}
