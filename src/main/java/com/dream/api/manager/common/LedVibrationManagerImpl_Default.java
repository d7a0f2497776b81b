/*
 * Gives LED and vibration calls no effect on hardware without such control; the NB and PDC550
 * subclasses override what their hardware supports.
 */
package com.dream.api.manager.common;

import com.dream.api.infc.LedVibrationManager;

class LedVibrationManagerImpl_Default implements LedVibrationManager {

    @Override
    public void controlVibration(int type, int fraping, int power, int round, int cycle) {

    }

    @Override
    public void controlLED(int type, int fraping, int power, int round, int cycle, int color, int mode) {

    }
}
