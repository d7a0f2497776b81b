/*
 * Base type for one step that maps a position to a position.
 */
package com.calterix.android.locator.world;

abstract class World_PositionPostProcessorFunction
{
    public abstract World_Position apply(World_Position currentPosition);
}
