/*
 * A ViewPager2 adapter serves video, screenshot and settings tabs, and the screenshot tab exists
 * only when AppUtils.isApi32OrEarlier returns true. Each created fragment is also stored in the
 * matching field of the host BaseFragment. Both the page count and the position-to-fragment
 * mapping use the same check, so they stay consistent. For example, when the check fails the count
 * is 3 - 1 = 2, and positions 0 and 1 give video and settings.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public final BaseFragment host;
    /**
     * Titles are kept in tab order; only the array's length is used here.
     */
    public final String[] tabTitles = {"Video", "Screenshot", "Settings"};

    /**
     * The first argument receives the created fragments, and the second is passed to
     * FragmentStateAdapter as the fragment that owns the pages.
     */
    public TabPagerAdapter(BaseFragment baseFragment, BaseFragment baseFragment2) {
        super(baseFragment2);
        this.host = baseFragment;
    }

    @Override
    public final int getItemCount() {
        boolean isApi32OrEarlier = AppUtils.isApi32OrEarlier();
        String[] titles = this.tabTitles;
        // The screenshot tab is only shown when the check passes
        return isApi32OrEarlier ? titles.length : titles.length - 1;
    }

    @Override
    public final Fragment createFragment(int position) {
        BaseFragment baseFragment = this.host;
        if (position != 0) {
            if (position != 1) {
                // Positions above 2 fall back to a video list.
                if (position != 2) {
                    VideoListFragment videoListFragment = new VideoListFragment();
                    baseFragment.videoFragment = videoListFragment;
                    return videoListFragment;
                }
                GameRecorderSettingsFragment gameRecorderSettingsFragment = new GameRecorderSettingsFragment();
                baseFragment.settingsFragment = gameRecorderSettingsFragment;
                return gameRecorderSettingsFragment;
            }
            // When the check passes, position 1 is the screenshot tab; otherwise only two tabs
            // exist and position 1 is settings.
            if (AppUtils.isApi32OrEarlier()) {
                ScreenshotListFragment screenshotListFragment = new ScreenshotListFragment();
                baseFragment.screenshotFragment = screenshotListFragment;
                return screenshotListFragment;
            }
            GameRecorderSettingsFragment gameRecorderSettingsFragment2 = new GameRecorderSettingsFragment();
            baseFragment.settingsFragment = gameRecorderSettingsFragment2;
            return gameRecorderSettingsFragment2;
        }
        VideoListFragment videoListFragment2 = new VideoListFragment();
        baseFragment.videoFragment = videoListFragment2;
        return videoListFragment2;
    }
}
