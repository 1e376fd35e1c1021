/*
 * Tables indexed by the ordinal of a MapProviders.Provider constant, giving the branch number a
 * switch takes for that provider.
 */
package unnamed;

/**
 * Ordinal-to-branch tables for switches over the map provider enum.
 */
public final class ProviderSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[MapProviders.Provider.values().length];
    /**
     * Same providers in a different branch order, for a second switch: GOOGLE is 1, LOCAL is 2,
     * TENCENT is 3.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[MapProviders.Provider.GOOGLE.ordinal()] = 1;
        $EnumSwitchMapping$0[MapProviders.Provider.TENCENT.ordinal()] = 2;
        $EnumSwitchMapping$0[MapProviders.Provider.LOCAL.ordinal()] = 3;
        // Sized by the current constant count, so any constant not set below keeps 0.
        $EnumSwitchMapping$1 = new int[MapProviders.Provider.values().length];
        $EnumSwitchMapping$1[MapProviders.Provider.GOOGLE.ordinal()] = 1;
        $EnumSwitchMapping$1[MapProviders.Provider.LOCAL.ordinal()] = 2;
        $EnumSwitchMapping$1[MapProviders.Provider.TENCENT.ordinal()] = 3;
    }
}
