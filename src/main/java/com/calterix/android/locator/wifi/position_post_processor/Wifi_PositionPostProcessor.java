/*
 * Runs Wi-Fi scan results through a chain of post-processing functions and returns the top
 * surviving position. The chain is built by init from a settings object, in a fixed order.
 * doPostProcessing builds it lazily from defaults on first use. notifySettingsChanged rebuilds it
 * whenever a setting actually changes. A rebuild creates fresh function instances, so any history
 * they kept is lost. After the chain, the top position's height is passed to the pressure level
 * watcher with a confidence derived from how many nearby positions agree with it.
 */
package com.calterix.android.locator.wifi.position_post_processor;

import com.calterix.android.locator.interfaces.ISettingsChanged;
import com.calterix.android.locator.pressure.Pressure_ActScanResultProvider;
import com.calterix.android.locator.pressure.Pressure_LevelWatcher;
import com.calterix.android.locator.wifi.Wifi_Position;

import java.util.ArrayList;

public class Wifi_PositionPostProcessor implements ISettingsChanged{
	
	private Wifi_PositionPostProcessorSettings settings;
	private ArrayList<Wifi_PositionPostProcessorFunction> functions;
	private boolean isInitDone = false;
	private Pressure_LevelWatcher thePressureLevelWatcher = null;

	public Wifi_PositionPostProcessor(){
		super();
		// The watcher is fetched once here and used for every later height assignment.
		thePressureLevelWatcher = Pressure_ActScanResultProvider.getInstance().getPressureLevelWatcher();
	}
	
	
	private void assignHeightToPressureLevelWatcher(ArrayList<Wifi_Position> inputList){
		Wifi_Position position = inputList.get(0);
		float quality=position.getRefPoint().getZQuality();
		if (quality<0.0f){
			// there was an error
			return;
		}
		float currentZ = position.getZ();
		int countMulti=inputList.size();
		// Starts from the reference point's z-quality and checks up to four following positions.
		// Each one within 0.5 of the top height adds 0.1, and each other one subtracts 0.1.
		// Example: 0.5 with three agreeing and one differing gives 0.7.
		for (int i=1; i<countMulti && i<5; i++){
			position = inputList.get(i);
			float tmpZ=position.getZ();
			
			if (Math.abs(currentZ-tmpZ)<0.5f){
				// like height coordinate
				quality+=0.1f;
			} else{
				// different coordinate
				quality-=0.1f;
			}
		}
		
		// Heights with too little agreement are not assigned at all, rather than being assigned
		// with a low quality.
		if (quality<0.1f){
			// there was an error
			return;
		}
		
		
		if (quality>1.0f){
			quality=1.0f;
		}
		
		thePressureLevelWatcher.assignHeight(currentZ, quality);
	}

	/**
	 * Only these values are set explicitly. The quality barrier flag keeps whatever default the
	 * settings class gives it.
	 */
	private Wifi_PositionPostProcessorSettings buildSettingsByAppConfigAndDefault(){
		Wifi_PositionPostProcessorSettings result = new Wifi_PositionPostProcessorSettings();
		result.setCalcAccuracy_On(false);
		result.setGPSAffinity_On(true);
		result.setExcludedRefPoints_On(false);
		result.setSpaceInterpolation_On(false);
		result.setSpaceInterpolation_Value(5);
		result.setFloorChange_On(true);
		result.setTimeInterpolation_On(true);
		result.setTimeInterpolation_DFactor(0.1f);
		result.setTimeInterpolation_PFactor(0.15f);
		
		return result;
	}
	
	public Wifi_Position doPostProcessing(ArrayList<Wifi_Position> wifiScanResults){
		if (!this.isInitDone){
			this.init(this.buildSettingsByAppConfigAndDefault());
		}
		
		ArrayList<Wifi_Position> workArrayList = wifiScanResults;
		// Each function gets the previous one's output. A function may change positions and the
		// list in place or return a new empty list, so the returned result and the caller's list
		// may both be altered.
		for (Wifi_PositionPostProcessorFunction f:functions ){
			workArrayList=f.apply(workArrayList);
		}
		
		// An empty result from any stage yields null. The height assignment then never runs,
		// because it reads index 0.
		if (workArrayList.size()==0){
			return null;
		}
		Wifi_Position result = workArrayList.get(0);

		//  implementation of the height assignment 
		assignHeightToPressureLevelWatcher(workArrayList);
		
		return result;
	}

	public String[] dumpSettings(){
		if (this.settings!=null){
			return this.settings.dumpSettings();
		} else{
			// Before any init or settings change, there are no settings to dump.
			return new String[0];
		}
	}
	
	public void init(Wifi_PositionPostProcessorSettings settings){
		// The order of these checks is the order in which the functions run. Moving one changes
		// what later stages see, for example whether the quality barrier tests interpolated or raw
		// results.
		functions = new  ArrayList<Wifi_PositionPostProcessorFunction>();
		if (settings.getCalcAccuracy_On()){
			Wifi_PositionPostProcessorFunctionCalcAccurancy function = new Wifi_PositionPostProcessorFunctionCalcAccurancy();
			functions.add(function);
		}
		if (settings.getGPSAffinity_On()){
			Wifi_FunctionGPSAffinityPostProcessor function = new Wifi_FunctionGPSAffinityPostProcessor();
			functions.add(function);
		}
		if (settings.getExcludedRefPoints_On()){
			Wifi_FunctionExcludedRefPointsPostProcessor function = new Wifi_FunctionExcludedRefPointsPostProcessor();
			functions.add(function);
		}
		if (settings.getSpaceInterpolation_On()){
			Wifi_FunctionPositionSpacePostProcessor function = new Wifi_FunctionPositionSpacePostProcessor();
			function.setCountInterpolationPoints(settings.getSpaceInterpolation_Value());
			functions.add(function);
		}
		if (settings.getFloorChange_On()){
			Wifi_FunctionFloorChangePositionPostProcessor function = new Wifi_FunctionFloorChangePositionPostProcessor();
			functions.add(function);
		}
		if (settings.getTimeInterpolation_On()){
			Wifi_FunctionTimeInterpolationPostProcessor function = new Wifi_FunctionTimeInterpolationPostProcessor();
			function.setdFactor(settings.getTimeInterpolation_DFactor());
			function.setpFactor(settings.getTimeInterpolation_PFactor());
			functions.add(function);
		}
		if (settings.getQualityBarriere_On()){
			Wifi_FunctionQualityBarrierPostProcessor function = new Wifi_FunctionQualityBarrierPostProcessor();
			functions.add(function);
		}
		
		this.settings = settings;
		this.isInitDone=true;
	}


	@Override
	public void notifySettingsChanged(String key, String value) {
		synchronized (this) {

			// A settings change can arrive before the first doPostProcessing, so a fresh settings
			// object is created to apply it to.
			if (this.settings == null) {
				this.settings = new Wifi_PositionPostProcessorSettings();
			}
			
			
			if (this.settings.doApplyAndReturnChanged(key,value)){
				this.init(this.settings);
			}
		}
		
	}
	
	
}
