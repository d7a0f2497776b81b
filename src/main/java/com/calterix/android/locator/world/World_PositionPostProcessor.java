package com.calterix.android.locator.world;

/**
 * Runs each new position through the world post processing functions in order: the choice of
 * signal kind (beacon, Wi-Fi, GPS), then the level replacement. A function that gives no
 * position ends the chain with null.
 */
class World_PositionPostProcessor
{
    private final World_PositionPostProcessorFunction[] functions = new World_PositionPostProcessorFunction[] {
            new World_SignalKindDecisionPostProcessor(),
            new World_FunctionReplaceLevelByPressure()
    };

    public World_Position apply(World_Position currentPosition)
    {
        World_Position cur = currentPosition;
        for (World_PositionPostProcessorFunction function : functions)
        {
            if (cur == null)
            {
                return null;
            }
            cur = function.apply(cur);
        }
        return cur;
    }
}
