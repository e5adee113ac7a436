package z.ads.type

/** Features a rewarded ad unlocks for a while; the name is the reward's key in the settings. */
enum class RewardType {
    GAMEMODE_NET_OPTIMIZER
}
