/*
 * Callback contract a tab pager uses to report tab selection, reselection and scroll offset.
 */
package unnamed;

public interface PagerCallback {

    void onTabReselected(int position);

    void onTabScrolled(int position, float offset);

    void onTabSelected(int position);
}
