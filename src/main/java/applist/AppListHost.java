package applist;

import android.content.Context;
import android.content.Intent;

/**
 * The screen that shows RewardPlanAdapter's game list (mode 1); a game row click opens the game's
 * detail screen from it. A Fragment or an Activity fits as it is.
 */
public interface AppListHost {
    Context getContext();

    void startActivity(Intent intent);
}
