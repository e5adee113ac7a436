package app.signal;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.melbeto.gamemode.R;

import app.gallery.screens.DeleteResultCallback;
import app.gallery.screens.ScreenshotsFragment;
import app.ui.adapter.MediaViewHolder;
import app.ui.legacy.DelegatingHandler;
import loader.MultiTaskRunner;
import viewbinding.ScreenshotViewBinding;
import z.activity.BoostActivity;
import z.activity.MainActivity;
import z.fragment.game_recorder.activity.ScreenshotViewActivity;
import z.fragment.game_recorder.model.Screenshot;

/**
 * Shared (kind, target, extra) click handler.
 * Kind 0: the network sheet (target SignalStatusDialog, extra its view binding): refresh, ask for
 * the phone permission, or launch the game through the sheet's launch callback.
 * Kind 2: launches a game (target MainActivity, extra the package name) through BoostActivity.
 * Kind 9: the screenshot viewer's buttons (target ScreenshotViewActivity, extra its view binding).
 * Kind 10: a screenshot cell (target MediaViewHolder, extra its Screenshot) opens the viewer.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                SignalStatusDialog dialog = (SignalStatusDialog) target;
                int id = view.getId();
                if (id == R.id.d_) {
                    dialog.refreshStatus();
                } else if (id == R.id.qy) {
                    // The launch callback holds the launching ClickHandler as its target.
                    ((ClickHandler) dialog.connectionProvider.target).onClick(null);
                    dialog.dismiss();
                } else if (view == dialog.statusValueText) {
                    ActivityCompat.requestPermissions(dialog.activity,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, 1003);
                }
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                String packageName = (String) extra;
                Intent intent = new Intent(activity, BoostActivity.class);
                intent.putExtra("packageName", packageName);
                // Restricts the boost intent to this app's own package.
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
                break;
            }
            case 3: {
                // BaseActivity's VPN consent dialog: OK opens the system VPN prompt, whose result
                // comes back to handleActivityResult under request code 108.
                z.activity.base.BaseActivity activity = (z.activity.base.BaseActivity) target;
                z.activity.base.BaseActivity.pendingRequestCode = 108;
                activity.initResultLauncher();
                activity.getPermissionLauncher().launch((Intent) extra);
                break;
            }
            case 4: {
                // OverlayPermissionActivity's VPN consent dialog: OK opens the system VPN prompt;
                // its result is broadcast back by the activity's result callback.
                z.activity.base.permission.OverlayPermissionActivity activity =
                        (z.activity.base.permission.OverlayPermissionActivity) target;
                activity.getScreenCaptureLauncher().launch((Intent) extra);
                break;
            }
            case 9: {
                ScreenshotViewActivity host = (ScreenshotViewActivity) target;
                ScreenshotViewBinding binding = (ScreenshotViewBinding) extra;
                // The secondary button shares the file at the screenshot's path. The primary
                // button deletes it; the viewer then finishes with result 101 and its position.
                if (view.getId() == binding.secondaryButton.getId()) {
                    shareScreenshot(host, host.screenshot.path);
                } else if (view.getId() == binding.primaryButton.getId()) {
                    Screenshot screenshot = host.screenshot;
                    DelegatingHandler callback = new DelegatingHandler(host, 3);
                    new MultiTaskRunner(screenshot, callback).execute(0);
                }
                break;
            }
            case 10: {
                MediaViewHolder holder = (MediaViewHolder) target;
                DeleteResultCallback handler = (DeleteResultCallback) holder.adapter.callbacks;
                // The position is read at click time, so it reflects any moves since binding. It
                // is -1 (NO_POSITION) if the item has left the adapter.
                int position = holder.getAbsoluteAdapterPosition();
                ScreenshotsFragment fragment = handler.fragment;
                Context context = fragment.getContext();
                Intent intent = new Intent(context, ScreenshotViewActivity.class);
                intent.putExtra("screenshotUrl", (Screenshot) extra);
                intent.putExtra("position", position);
                fragment.screenshotLauncher.launch(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Offers the image at path to another app. It is reached through its MediaStore entry, so the
     * receiver gets a content URI with read permission; an image the MediaStore does not know, or
     * no receiver, gives a toast instead.
     */
    private static void shareScreenshot(Context context, String path) {
        Uri uri = null;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        if (uri == null) {
            Toast.makeText(context, R.string.launcher_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.launcher_share_with)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.launcher_share_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
