/*
 * Receives a countdown's progress and time text on each tick, then its end.
 */
package app.rewards;

public interface CountdownListener {
    void onFinished();

    void onProgress(int progress, String timeText);
}
