package controlpanel;

import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import permissions.PermissionType;

import z.fragment.game_mode.panel.RotationLockActivity;

/**
 * Activity-result callback of the panel settings screens; kind selects the screen. Kind 2: the
 * rotation-lock screen's write-settings request comes back, and the permission is read again.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final Object target;
    public final int kind;

    public ActivityResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 2:
            default: {
                RotationLockActivity activity = (RotationLockActivity) target;
                if (Settings.System.canWrite(activity)) {
                    activity.onPermissionGranted(PermissionType.WRITE_SETTINGS_LOCK_ROTATION);
                } else {
                    activity.onPermissionDenied(PermissionType.WRITE_SETTINGS_LOCK_ROTATION);
                }
                break;
            }
        }
    }
}
