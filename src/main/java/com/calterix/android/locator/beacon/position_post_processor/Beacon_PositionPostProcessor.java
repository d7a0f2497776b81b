package com.calterix.android.locator.beacon.position_post_processor;

import com.calterix.android.locator.base.FunctionSettings;
import com.calterix.android.locator.beacon.Beacon_Position;
import com.calterix.android.locator.interfaces.ISettingsChanged;
import com.calterix.android.locator.pressure.Pressure_ActScanResultProvider;
import com.calterix.android.locator.pressure.Pressure_LevelWatcher;

import java.util.ArrayList;

/**
 * This class tries to improve the position scans calculated by the positionFinder.
 * Only in very rare cases each calculation delivers very good position scans.
 * The task of the position post processor is to show find closer position scans
 * near to the other position scans.
 *
 */
public class Beacon_PositionPostProcessor implements ISettingsChanged {

	
	private boolean isInitDone = false;
	private Beacon_PositionPostProcessorSettings settings;
	private ArrayList<Beacon_PositionPostProcessorFunction> functions;
	private Pressure_LevelWatcher thePressureLevelWatcher = null;

	/**
	 * default constructor
	 */
	public Beacon_PositionPostProcessor() {
		thePressureLevelWatcher = Pressure_ActScanResultProvider.getInstance().getPressureLevelWatcher();
	}
	
	/**
	 * Assigns a height to the pressure sensor calibration.
	 *
	 * @param positions the found positions, best first
	 */
	private void assignHeightToPressureLevelWatcher( ArrayList<Beacon_Position> positions) {
		// Requires a non empty list and a reference point on the first entry.
		Beacon_Position first = positions.get(0);
		float refHeightQuality = first.getRefPoint().getZQuality();
		if (refHeightQuality < 0) {
			return;
		}
		float height = first.getZ();
		
		int nPositions = positions.size();
		
		// check if the following positions will support this ...
		for(int i=1; i<nPositions; i++) {
			// Only the next four positions vote, each moving the quality by 0.1.
			if (i >= 5) {
				break;
			}
			Beacon_Position actPos = positions.get(i);
			// Neighbours within 0.5 of the first height support it.
			if (Math.abs(height - actPos.getZ()) < 0.5) {
				refHeightQuality+=0.1f;
			} else {
				refHeightQuality-=0.1f;
			}
		}
		
		// Heights with too little support are not passed to the pressure watcher.
		if (refHeightQuality < 0.1) {
			return;
		}
		
		if (refHeightQuality > 1.0) {
			refHeightQuality = 1.0f;
		}
		
		thePressureLevelWatcher.assignHeight(height, refHeightQuality);
	}
	
	
	private Beacon_PositionPostProcessorSettings buildSettingsByAppConfigAndDefault() {
		Beacon_PositionPostProcessorSettings settings = new Beacon_PositionPostProcessorSettings();
		
        // Only time interpolation is enabled by default; space interpolation stays off.
        settings.setCalcAccuracy_On(false);
        settings.setGPSAffinity_On(false);
        settings.setExcludedRefPoints_On(false);
        settings.setSpaceInterpolation_On(false);
        settings.setSpaceInterpolation_Value(5);


        settings.setFloorChange_On(false);
		settings.setTimeInterpolation_On(true);
        settings.setTimeInterpolation_DFactor(0.1f);
        settings.setTimeInterpolation_PFactor(0.15f);

		
		return settings;
	}


	public void init(Beacon_PositionPostProcessorSettings settings) {
	    functions = new ArrayList<Beacon_PositionPostProcessorFunction>();

	    // Order matters: space interpolation runs before time interpolation.
	    if (settings.getSpaceInterpolation_On()) {
	    	Beacon_FunctionPositionSpacePostProcessor functionSpace = new Beacon_FunctionPositionSpacePostProcessor();
	    	functionSpace.setCountInterpolationPoints(settings.getSpaceInterpolation_Value());
	    	functions.add(functionSpace);
	    }
	    
	    if (settings.getTimeInterpolation_On()) {
	    	Beacon_FunctionTimeInterpolationPostProcessor functionTime = new Beacon_FunctionTimeInterpolationPostProcessor();
	    	functionTime.setdFactor(settings.getTimeInterpolation_DFactor());
	    	functionTime.setpFactor(settings.getTimeInterpolation_PFactor());
	    	functions.add(functionTime);
	    }


		
		
		this.settings = settings;
	    this.isInitDone = true;
	}

	/**
	 * delivers the best position after post processing.
	 * @param positions the found possible position (ordered by result quality)
	 * @return the first post processed Beacon_Position or null if none is left
	 */
	public Beacon_Position doPostProcessing(ArrayList<Beacon_Position> positions) {

        if (!isInitDone) {
            Beacon_PositionPostProcessorSettings settings = buildSettingsByAppConfigAndDefault();
            init(settings);
        }

        for (Beacon_PositionPostProcessorFunction act : functions) {
            // Each function may return a new list, possibly empty, replacing the current one.
            positions = act.apply(positions);
        }

        // Empty after processing means no usable position, e.g. a 0,0 result.
        if (positions.size() == 0) {
        	return null;
        }
        Beacon_Position result = positions.get(0);
		
		assignHeightToPressureLevelWatcher(positions);
		
		return result;
	}


	/**
	 * called if the settings were changed. The right implementation here can
	 * immediately change the behaviour of Beacon_PositionPostProcessor.
	 */
	@Override
	public synchronized void notifySettingsChanged(String dataset, String domain) {
	    // Synchronized here, but doPostProcessing is not, so both can run concurrently.
	    if (settings == null) {
	    	settings = new Beacon_PositionPostProcessorSettings();
	    }

	    if (settings.doApplyAndReturnChanged(dataset, domain)) {
	        init(settings);
	    }
	}


    /**
     * @brief dump all settings to Strings that can easily be logged.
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


}
