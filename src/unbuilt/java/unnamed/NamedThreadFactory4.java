/*
 * Thread factory whose type byte picks the thread name and settings. Types 0 to 2 give daemon
 * threads at priority 4, one below the normal 5. Type 3 and every other value keep the daemon flag
 * and priority inherited from the creating thread.
 */
package unnamed;

import com.melbeto.gamemode.fragment.game_activity.activity.GameActivityDetailActivity;
import com.melbeto.gamemode.service.screencast.ScreencastService;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory4 implements ThreadFactory {
    public final byte type;

    public NamedThreadFactory4(byte type) {
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Types 1 and 3 also read a static marker before creating the thread.
        switch (type) {
            case 0:
                Thread thread = new Thread(runnable, "AppIconLoader");
                thread.setDaemon(true);
                thread.setPriority(4);
                return thread;
            case 1:
                // Static read kept for its class-initialisation side effect
                int detailMarker = GameActivityDetailActivity.INIT_MARKER;
                Thread thread1 = new Thread(runnable, "GameActivityDetailLoader");
                thread1.setDaemon(true);
                thread1.setPriority(4);
                return thread1;
            case 2:
                Thread thread2 = new Thread(runnable, "RecentGameUsageLoader");
                thread2.setDaemon(true);
                thread2.setPriority(4);
                return thread2;
            case 3:
                // Static read kept for its class-initialisation side effect
                int screencastMarker = ScreencastService.INIT_MARKER;
                return new Thread(runnable, "ScreencastEncoderSetup");
            // Any type value outside 0 to 3 gets this name.
            default:
                return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
        }
    }
}
