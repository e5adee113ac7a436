package common;

/**
 * What a foreground notification stands for. NotificationHelper reads the ordinal: 0 and 1 get the
 * audio-projection Stop action, 3 the net-optimizer one, 4 the screencast one and 5 the game-panel
 * custom view; 2 gets none.
 */
public enum AudioProjectionMode {
    AUDIO_PROJECTION_SOUNDVIZ,
    AUDIO_PROJECTION_HAPTIC,
    AUDIO_PROJECTION_BOTH,
    NET_OPTIMIZER,
    SCREEN_RECORDING,
    GAME_PANEL
}
