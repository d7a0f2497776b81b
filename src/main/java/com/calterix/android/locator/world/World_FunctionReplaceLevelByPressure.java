/*
 * Post-processing step that returns the position it is given as the same object, with no field
 * changed.
 */
package com.calterix.android.locator.world;

class World_FunctionReplaceLevelByPressure extends World_PositionPostProcessorFunction
{
    @Override
    public World_Position apply(World_Position currentPosition)
    {
        return currentPosition;
    }
}
