package base;

import android.content.Intent;

import common.AudioProjectionMode;
import projection.AudioProjectionAction;

/**
 * Base of the audio captures that feed SoundViz and haptics (capture.AudioRecorder records in this
 * process, capture.AudioProjectionController through AudioProjectionService). active is shared:
 * it is set while any capture is projecting audio.
 */
public abstract class Logger2 {
    public static volatile boolean active = false;

    public final int kind;

    protected Logger2(int kind) {
        this.kind = kind;
    }

    public static void log(String tag, String message) {
        logging.Logger2.log(tag, message);
    }

    /** Starts capturing for the given mode from the consent data; 0 on success, -1 on failure. */
    public abstract int startProjection(Intent intent, AudioProjectionMode type);

    /** A feature joined (ADD) or left (REMOVE) the running capture. */
    public void updateProjection(AudioProjectionMode type, AudioProjectionAction action) {
    }

    public abstract void release();
}
