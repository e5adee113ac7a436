package rewarded;

/**
 * Holds what an AdMob rewarded ad reports back to: when the user earns the reward, the
 * OnUserEarnedRewardListener (ObjectHolder, DelegatingHolder) calls listener.onUserEarnedReward().
 */
public class RewardedAdHandler {
    /** Told once the user has earned the reward. */
    public interface RewardListener {
        void onUserEarnedReward();
    }

    public RewardListener listener;

    public RewardedAdHandler(RewardListener listener) {
        this.listener = listener;
    }
}
