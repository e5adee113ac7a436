/*
 * Features a reward can unlock; each name() is the string kept in the unlocked-rewards set.
 */
package app.rewards;

public enum OptimizerFeature {
    GAMELAUNCHER_STATS,
    GAMEMODE_NET_OPTIMIZER
}
