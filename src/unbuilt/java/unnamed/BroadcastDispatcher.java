/*
 * Routes broadcasts for many of the app's screens, overlays and services through one receiver
 * class. The constructor fixes a numeric kind and a target object, and onReceive switches on the
 * kind, casts the target to the type that kind expects, and reads the intent's action and extras
 * to update that target. Several kinds talk to each other through broadcasts limited to the app's
 * own package. For example, the overlay panel turns dismiss_screencast into
 * destroyScreencastService, which the screencast kind turns into a service destroy. It also turns
 * a dismissed network status into stopDNSService, whose handler can announce a status code that
 * the status kinds then show. Almost all state lives in the targets; the receiver itself keeps
 * only the last phone call state between broadcasts.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.activity.MainActivity;
import com.melbeto.gamemode.fragment.game_launcher.BottomNavigationView;
import com.melbeto.gamemode.fragment.game_mode.panel.meterinfo.battery.BatterySettingsActivity;
import com.melbeto.gamemode.service.OverlayService;
import com.melbeto.gamemode.service.common.audio.AudioProjectionService;
import com.melbeto.gamemode.service.elnelor.dns.DNSService;
import com.melbeto.gamemode.service.elnelor.model.Server;
import com.melbeto.gamemode.service.screencast.ScreencastService;
import com.melbeto.gamemode.ui.indicatorSeekbar.IndicatorSeekBar;
import com.google.android.play.core.install.zza;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/** Shared receiver; {@code kind} selects how a broadcast is handled for {@code target}. */
public final class BroadcastDispatcher extends BroadcastReceiver {
   /**
    * Selects the branch of onReceive. Values 0 to 16 each expect a specific target type, and any
    * other value falls to the default branch, which expects an update listener registry.
    */
   public final byte kind;
   /**
    * The object the selected branch casts and updates. Its runtime type must match what the branch
    * for kind casts to, or onReceive throws ClassCastException on the first broadcast.
    */
   public final Object target;
   /**
    * Call state from the previous phone state broadcast that carried a state, used only by kind 15
    * to spot a ring that ended without being answered. Because it lives in this instance, the same
    * receiver object must get every call broadcast.
    */
   private String lastCallState;

   /**
    * Stores the pairing without checking that the target fits the kind; a mismatch only shows up
    * when a broadcast arrives.
    */
   public BroadcastDispatcher(Object target, byte kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   /**
    * Runs on each delivered broadcast. It picks the handler by kind only, so the action filter
    * used at registration decides which of the branch's actions can arrive at all.
    */
   @Override
   public final void onReceive(Context context, Intent intent) {
      // Most branches return or fall out silently on an action they don't recognize, so adding an
      // action to a registration filter without a matching branch here is a no-op.
      switch (this.kind) {
         case 0: {
            ScreencastService service = (ScreencastService) this.target;
            // A null intent is ignored here, while some later branches call getClass on it and
            // would throw instead.
            if (intent != null) {
               if (ArgumentChecks.areEqual(intent.getAction(), "com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS")) {
                  int requestCode = intent.getIntExtra("requestCode", -1);
                  // The projection result is saved on the service before anything starts, so a
                  // later restart path can reuse it even when this broadcast only asks the audio
                  // projection to stop.
                  service.permissionResultData = (Intent) ProjectionManager.getParcelable(intent, "com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", Intent.class);
                  Object companion = AudioProjectionService.Companion;
                  // Only one capture may hold the projection. If the audio projection service is
                  // running, it is asked to stop, and this broadcast starts no recording itself.
                  if (MediaUtils.isServiceRunning(service, AudioProjectionService.class)) {
                     AppUtils.sendPackageBroadcast(service, "actionStopAudioMediaProjection");
                  } else {
                     ErrorLogger.log(BroadcastDispatcher.class.getSimpleName(), "permissionResultData: updated");
                     // Recording starts only when startProjection reports success. With
                     // requestCode 200, the recorder is paused right after it starts, so capture
                     // is ready but idle.
                     if (service.startProjection(true)) {
                        service.startRecording();
                        if (requestCode == 200) {
                           service.pauseRecording();
                        }
                     }
                  }
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionStartFromAudioMediaProjection")) {
                  // A hand-over from the audio projection path: the projection is started and
                  // recording is started and then paused at once, leaving the recorder primed but
                  // not writing.
                  int flag = ScreencastService.DEFAULT_FLAG;
                  if (service.startProjection(true)) {
                     service.startRecording();
                     service.pauseRecording();
                  }
               } else if (ArgumentChecks.areEqual(intent.getAction(), "dismiss_screencast")) {
                  // Both dismiss_screencast and destroyScreencastService tear the service down,
                  // while stopScreencastService only stops the current recording and keeps the
                  // service.
                  int flag = ScreencastService.DEFAULT_FLAG;
                  service.destroy();
               } else if (ArgumentChecks.areEqual(intent.getAction(), "stopScreencastService")) {
                  int flag = ScreencastService.DEFAULT_FLAG;
                  service.stopRecording();
               } else if (ArgumentChecks.areEqual(intent.getAction(), "destroyScreencastService")) {
                  int flag = ScreencastService.DEFAULT_FLAG;
                  service.destroy();
               }
            }
            break;
         }
         // Any broadcast for this kind, whatever its action, just makes the preference holder
         // reload.
         case 1:
            ((PreferenceEditorHolder) this.target).refresh();
            break;
         case 2: {
            AudioCapabilitiesWatcher watcher = (AudioCapabilitiesWatcher) this.target;
            // Skips the replay of a sticky broadcast that arrives at registration, so only real
            // changes after registration rebuild the capabilities.
            if (!this.isInitialStickyBroadcast()) {
               List devices = watcher.getDevices();
               // The new capability set combines the broadcast with the watcher's current audio
               // attributes, its routed device and the device list read just before, and it is
               // handed straight back to the watcher.
               watcher.onCapabilitiesChanged(AudioCapabilitySet.fromIntent(context, intent, (AudioAttributesHolder) watcher.audioAttributes, (AudioDeviceInfo) watcher.routedDevice, devices));
            }
            break;
         }
         case 3:
            if (intent != null) {
               // Stop clears restartRequested and sets stopRequested before calling
               // stopProjection, so the service sees a deliberate stop. Restart sets
               // restartRequested first and then calls startProjection with an empty Intent.
               if (ArgumentChecks.areEqual(intent.getAction(), "actionStopAudioMediaProjection")) {
                  AudioProjectionService service = (AudioProjectionService) this.target;
                  service.stopRequested = true;
                  service.restartRequested = false;
                  service.stopProjection(true);
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionRestartAudioMediaProjection")) {
                  ((AudioProjectionService) this.target).restartRequested = true;
                  ((AudioProjectionService) this.target).startProjection(new Intent());
               }
            }
            break;
         case 4:
            // Every non-null intent is passed whole to the handler, which does its own action
            // matching.
            if (intent != null) {
               ((BroadcastHandler) this.target).handleIntent(intent);
            }
            break;
         case 5:
            if (intent != null) {
               // Only stopDNSService and dismiss_net_optimizer reach the teardown below; other
               // actions do nothing here.
               if (!ArgumentChecks.areEqual(intent.getAction(), "stopDNSService")
                     && !ArgumentChecks.areEqual(intent.getAction(), "dismiss_net_optimizer")) {
                  ArgumentChecks.areEqual(intent.getAction(), "cancelDNSService");
               } else {
                  DNSService service = (DNSService) this.target;
                  // State 3 is the only state that takes the full teardown path. Any other state
                  // just releases stopLatch so that a thread waiting on it can go on.
                  if (service.state == 3) {
                     // Announces status code 4 to the app's own package. Kinds 9 and 12 receive it
                     // on actionElneLorStatusConnection and pass the 4 to setStatus.
                     Intent statusIntent = new Intent("actionElneLorStatusConnection");
                     statusIntent.putExtra("intentElneLorStatusCode", 4);
                     statusIntent.setPackage(service.getPackageName());
                     service.sendBroadcast(statusIntent);
                     // The tunnel is closed before the connection. Both fields are nulled even
                     // when already null, and updateState(0) runs only after running is cleared.
                     DnsTunnel tunnel = service.tunnel;
                     if (tunnel != null) {
                        tunnel.close();
                     }

                     service.tunnel = null;
                     DnsConnection connection = service.connection;
                     if (connection != null) {
                        connection.close();
                     }

                     service.connection = null;
                     service.running = false;
                     service.updateState(0);
                  } else {
                     service.stopLatch.countDown();
                  }
               }
            }
            break;
         case 6:
            // Calling getClass on the intent makes a null intent fail here with a
            // NullPointerException rather than deeper in the branch.
            intent.getClass();
            if (ArgumentChecks.areEqual(intent.getAction(), "actionScreencastStatus")) {
               ((ScreencastPanel) this.target).delegate.onStatusChanged(intent.getIntExtra("stopScreencastStatusCode", -1));
            } else if (ArgumentChecks.areEqual(intent.getAction(), "actionScreencastStatusVideoPath")) {
               String videoPath = intent.getStringExtra("intentScreencastVideoPath");
               // A null or empty path is ignored, so the video task already stored on the panel
               // keeps running.
               if (videoPath != null && videoPath.length() != 0) {
                  EmojiHelperDelegate delegate = ((ScreencastPanel) this.target).delegate;
                  MediaLoadTask previousTask = ((ScreencastPanel) delegate.owner).videoLoadTask;
                  // Any earlier video load is cancelled before the new task is created and stored
                  // in videoLoadTask, so at most one load started here is tracked at a time.
                  if (previousTask != null) {
                     previousTask.cancel();
                  }

                  ScreencastPanel owner = (ScreencastPanel) delegate.owner;
                  VideoLoadCallback callback = new VideoLoadCallback(owner);
                  // The pending callback is set before load is called, so a result that arrives at
                  // once still finds its callback.
                  MediaLoadTask task = new MediaLoadTask((byte) 1);
                  task.pending = callback;
                  task.load(videoPath);
                  owner.videoLoadTask = task;
               }
            } else if (ArgumentChecks.areEqual(intent.getAction(), "actionScreencastSnapshot")) {
               SnapshotPreview preview = ((ScreencastPanel) ((ScreencastPanel) this.target).delegate.owner).snapshotPreview;
               // A snapshot load starts only while the preview exists and is not released. The
               // task is stored on the preview before it loads the preview's own snapshotPath.
               if (preview != null && !preview.released) {
                  SnapshotLoadCallback callback = new SnapshotLoadCallback(preview);
                  MediaLoadTask task = new MediaLoadTask((byte) 0);
                  task.pending = callback;
                  preview.loadTask = task;
                  task.load(preview.snapshotPath);
               }
            }
            break;
         case 7: {
            // Switches on the action's hash first. Each case that acts confirms the exact string
            // with equals and returns on a mismatch, so a colliding hash has no effect.
            MainActivity activity = (MainActivity) this.target;
            if (intent != null) {
               String action = intent.getAction();
               if (action != null) {
                  String expected;
                  switch (action.hashCode()) {
                     case -1251366175: {
                        if (!action.equals("com.melbeto.gamemode.action.GAME_LAUNCHER_STATS_RESULT")) {
                           return;
                        }

                        // A missing or blank package extra falls back to the launcher preferences'
                        // stored launch package. For example, an extra of spaces only is turned
                        // into null and replaced by that stored value.
                        String packageName = intent.getStringExtra("com.melbeto.gamemode.activity.extra.GAME_LAUNCHER_STATS_RESULT_PKG");
                        if (packageName != null) {
                           if (CharUtils.isBlank(packageName)) {
                              packageName = null;
                           }

                           if (packageName == null) {
                              int state = MainActivity.INITIAL_STATE;
                              packageName = activity.launcherPrefs.getLaunchPackage();
                           }
                        } else {
                           int state = MainActivity.INITIAL_STATE;
                           packageName = activity.launcherPrefs.getLaunchPackage();
                        }

                        // Launching is skipped when even the fallback package is blank.
                        if (!CharUtils.isBlank(packageName)) {
                           int state = MainActivity.INITIAL_STATE;
                           activity.launchBoostActivity(packageName);
                        }

                        return;
                     }
                     case -188107981:
                        expected = "actionCheckPermissionStatus";
                        break;
                     case 41080417: {
                        if (!action.equals("com.melbeto.gamemode.action.GAME_MODE_WARNING_RESULT")) {
                           return;
                        }

                        // The result action picks one of two outcomes: the case hashed to
                        // 1172088900 must equal launch_game_mode, and every other hash must equal
                        // launch_game_anyway. Anything else returns without effect.
                        String resultAction = intent.getStringExtra("com.melbeto.gamemode.activity.extra.GAME_MODE_WARNING_RESULT_ACTION");
                        if (resultAction != null) {
                           int hashCode = resultAction.hashCode();
                           if (hashCode != 752174052) {
                              if (hashCode != 1172088900 || !resultAction.equals("launch_game_mode")) {
                                 return;
                              }

                              // Moves the bottom navigation to index 3 and then flashes the
                              // control panel switch, each step only if its view exists.
                              BottomNavigationView navigation = activity.bottomNavigation;
                              if (navigation != null) {
                                 navigation.setSelectedItemIndex(3);
                              }

                              GameModeFragment controlPanel = activity.controlPanel;
                              if (controlPanel != null) {
                                 // Flash the switch background to draw attention to it.
                                 ObjectAnimator animator = ObjectAnimator.ofObject(controlPanel.controlPanelSwitch,
                                       "backgroundColor", new ArgbEvaluator(),
                                       Integer.valueOf(Color.argb(120, 255, 255, 255)),
                                       Integer.valueOf(0));
                                 // Fades from semi-transparent white (alpha 120) to transparent.
                                 // With repeat mode 2 (reverse) and two repeats, it plays forward,
                                 // back and forward again, three runs of 700 ms for about 2100 ms,
                                 // and ends transparent.
                                 animator.setDuration(700L);
                                 animator.setRepeatMode(2);
                                 animator.setRepeatCount(2);
                                 animator.start();
                              }

                              return;
                           }

                           if (!resultAction.equals("launch_game_anyway")) {
                              return;
                           }

                           // Unlike the stats result, this path has no fallback: a missing or
                           // blank package extra launches nothing.
                           String packageName = intent.getStringExtra("com.melbeto.gamemode.activity.extra.GAME_MODE_WARNING_RESULT_PKG");
                           if (packageName != null) {
                              if (CharUtils.isBlank(packageName)) {
                                 packageName = null;
                              }

                              if (packageName != null) {
                                 int state = MainActivity.INITIAL_STATE;
                                 activity.launchBoostActivity(packageName);
                              }

                              return;
                           }
                        }

                        return;
                     }
                     case 697194556:
                        expected = "actionGameEngineStatus";
                        break;
                     default:
                        return;
                  }

                  action.equals(expected);
               }
            }
            break;
         }
         case 8: {
            MyGamesFragment fragment = (MyGamesFragment) this.target;
            // Both a null action and any action other than dismiss_control_panel are ignored.
            if (intent != null && intent.getAction() != null && ArgumentChecks.areEqual(intent.getAction(), "dismiss_control_panel")) {
               ViewGroup serviceFrame = fragment.serviceFrame;
               if (serviceFrame != null) {
                  serviceFrame.removeAllViews();
               }

               // Clears the service frame's children and hides it with GONE (8), so the frame
               // takes no layout space until something shows it again.
               View frameView = fragment.serviceFrame;
               if (frameView != null) {
                  frameView.setVisibility(8);
               }
            }
            break;
         }
         case 9: {
            ElneLorController controller = ((ElneLorFragment) this.target).controller;
            if (intent != null) {
               // dismiss_net_optimizer forces status 0. A status broadcast passes its code on,
               // with -1 when the extra is missing, and the time-left text comes from an extra
               // named like the action itself.
               if (ArgumentChecks.areEqual(intent.getAction(), "dismiss_net_optimizer")) {
                  controller.setStatus(0);
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionElneLorStatusConnection")) {
                  controller.setStatus(intent.getIntExtra("intentElneLorStatusCode", -1));
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionElneLorStatusConnectionTimeLeft")) {
                  controller.setTimeLeft(intent.getStringExtra("actionElneLorStatusConnectionTimeLeft"));
               }
            }
            break;
         }
         // The work is handed to the target's executor as a DispatchRunnable of kind 9, so
         // onReceive returns without waiting for it to finish.
         case 10:
            ((ExecutorReceiverHost) this.target).executor.execute(new DispatchRunnable(this, context, (byte) 9));
            break;
         case 11: {
            GameStatsOverlay overlay = (GameStatsOverlay) this.target;
            PreferenceEditorHolder preferences = overlay.preferences;
            if (intent != null && intent.getAction() != null) {
               String action = intent.getAction();
               if (action != null) {
                  // Both direction actions break out of the switch to reposition the overlay, and
                  // every other case returns before that call.
                  switch (action) {
                     case "com.melbeto.gamemode.ACTION_GSTATS_HORIZONTAL_DIRECTION":
                        break;
                     // Visibility follows the stored flag, which defaults to true. 0 (VISIBLE) or
                     // 8 (GONE) is applied to both the value view and its label, each skipped if
                     // null. The swap and CPU cases below follow the same pattern with their own
                     // keys.
                     case "com.melbeto.gamemode.ACTION_GSTATS_FRAMERATE_STATUS": {
                        int visibility;
                        if (((SharedPreferences) preferences.prefs).getBoolean("panelEnableGStatsFrameRate", true)) {
                           visibility = 0;
                        } else {
                           visibility = 8;
                        }

                        View frameRateView = overlay.frameRateView;
                        if (frameRateView != null) {
                           frameRateView.setVisibility(visibility);
                        }

                        View frameRateLabel = overlay.frameRateLabel;
                        if (frameRateLabel != null) {
                           frameRateLabel.setVisibility(visibility);
                        }
                        return;
                     }
                     case "com.melbeto.gamemode.ACTION_GSTATS_ACCELEROMETER_STATUS":
                        overlay.updateSensorStatus();
                        return;
                     case "com.melbeto.gamemode.ACTION_GSTATS_RAM_STATUS":
                        overlay.updateRamStatus();
                        return;
                     // Text opacity comes from a stored float that defaults to 1.0, fully opaque.
                     case "com.melbeto.gamemode.ACTION_GSTATS_TEXT_OPACITY": {
                        View statsText = overlay.statsText;
                        if (statsText != null) {
                           statsText.setAlpha(((SharedPreferences) preferences.prefs).getFloat("panelGStatsTextOpacity", 1.0F));
                        }
                        return;
                     }
                     case "com.melbeto.gamemode.ACTION_GSTATS_CPU_CLOCK_STATUS":
                        overlay.updateCpuClockStatus();
                        return;
                     case "com.melbeto.gamemode.ACTION_GSTATS_VERTICAL_DIRECTION":
                        break;
                     // Background opacity is a stored int that defaults to 100 and is applied to
                     // the stats background frame through setBackgroundOpacity.
                     case "com.melbeto.gamemode.ACTION_GSTATS_BACKGROUND_OPACITY": {
                        FrameLayout background = overlay.statsBackground;
                        if (background != null) {
                           AudioProjectionState.setBackgroundOpacity(background, ((SharedPreferences) preferences.prefs).getInt("panelGStatsBackgroundOpacity", 100));
                        }
                        return;
                     }
                     case "com.melbeto.gamemode.ACTION_GSTATS_SWAP_STATUS": {
                        int visibility;
                        if (((SharedPreferences) preferences.prefs).getBoolean("panelEnableGStatsSwap", true)) {
                           visibility = 0;
                        } else {
                           visibility = 8;
                        }

                        View swapView = overlay.swapView;
                        if (swapView != null) {
                           swapView.setVisibility(visibility);
                        }

                        View swapLabel = overlay.swapLabel;
                        if (swapLabel != null) {
                           swapLabel.setVisibility(visibility);
                        }
                        return;
                     }
                     case "com.melbeto.gamemode.ACTION_GSTATS_CPU_STATUS": {
                        int visibility;
                        if (((SharedPreferences) preferences.prefs).getBoolean("panelEnableGStatsCPU", true)) {
                           visibility = 0;
                        } else {
                           visibility = 8;
                        }

                        View cpuView = overlay.cpuView;
                        if (cpuView != null) {
                           cpuView.setVisibility(visibility);
                        }

                        View cpuLabel = overlay.cpuLabel;
                        if (cpuLabel != null) {
                           cpuLabel.setVisibility(visibility);
                        }
                        return;
                     }
                     // The gyroscope and accelerometer actions share one sensor refresh.
                     case "com.melbeto.gamemode.ACTION_GSTATS_GYROSCOPE_STATUS":
                        overlay.updateSensorStatus();
                        return;
                     default:
                        return;
                  }

                  // Both direction actions reposition the overlay.
                  overlay.updatePosition(true);
               }
            }
            break;
         }
         case 12: {
            // Reads the panel's collaborators once up front. Many actions below change the panel's
            // fields directly, so the panel's own methods must cope with those fields being reset
            // here.
            OverlayControlPanel panel = (OverlayControlPanel) this.target;
            ElneLorController elneLor = panel.elneLorController;
            AppPreferences appPreferences = panel.appPreferences;
            PanelHelper panelHelper = panel.panelHelper;
            OverlayService overlayService = panel.service;
            // Fails early with a NullPointerException if no context was delivered.
            context.getClass();
            if (intent != null) {
               if (ArgumentChecks.areEqual(intent.getAction(), "com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS")) {
                  // The projection result is stored in a static field shared by the panel class,
                  // and each later start of the sound visualizer, the haptics or a screencast uses
                  // this value.
                  OverlayControlPanel.sharedIntent = (Intent) ProjectionManager.getParcelable(intent, "com.melbeto.game.ACTION_MEDIA_PROJECTION_DATA", Intent.class);
                  int requestCode = intent.getIntExtra("requestCode", -1);
                  // requestCode 100 drives the sound visualizer, 200 a screencast and 300 haptic
                  // feedback; other codes only update the stored projection result.
                  if (requestCode != 100) {
                     if (requestCode != 200) {
                        if (requestCode == 300) {
                           if (OverlayControlPanel.sharedIntent != null) {
                              // The audio projection and the haptic controller are created lazily
                              // and reused, so repeated grants don't build new ones.
                              if (panel.audioProjection == null) {
                                 panel.audioProjection = ForegroundNotifier.createAudioProjection(context, panelHelper);
                              }

                              if (panel.screencastController == null) {
                                 panel.screencastController = new HapticFeedbackController(context);
                              }

                              AudioProjectionState projection = panel.audioProjection;
                              projection.getClass();
                              // A return of 0 counts as success: the haptic button is shown as
                              // selected and feedback starts. Any other value stops and drops the
                              // haptic controller and refreshes the audio projection.
                              if (projection.startProjection(OverlayControlPanel.sharedIntent, NotificationChannelType.AUDIO_PROJECTION_HAPTIC) == 0) {
                                 View hapticImg = panel.hapticImg;
                                 if (hapticImg != null) {
                                    hapticImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                                 }

                                 HapticFeedbackController haptic = panel.screencastController;
                                 haptic.getClass();
                                 haptic.start();
                                 panel.hapticEnabled = true;
                              } else {
                                 HapticFeedbackController haptic = panel.screencastController;
                                 if (haptic != null) {
                                    haptic.stop();
                                 }

                                 panel.screencastController = null;
                                 panel.hapticEnabled = false;
                                 panel.updateAudioProjection();
                                 View hapticImg = panel.hapticImg;
                                 if (hapticImg != null) {
                                    hapticImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                                 }
                              }
                           } else {
                              // Without projection data, the haptic state is reset exactly as on a
                              // failed start.
                              HapticFeedbackController haptic = panel.screencastController;
                              if (haptic != null) {
                                 haptic.stop();
                              }

                              panel.screencastController = null;
                              panel.hapticEnabled = false;
                              panel.updateAudioProjection();
                              View hapticImg = panel.hapticImg;
                              if (hapticImg != null) {
                                 hapticImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                              }
                           }
                        }
                     } else {
                        int flag = ScreencastService.DEFAULT_FLAG;
                        // Nothing happens while the screencast service already runs. Otherwise a
                        // running audio projection is asked to stop first, and only when none runs
                        // does a screencast start, with false as its last argument.
                        if (!MediaUtils.isServiceRunning(context, ScreencastService.class)) {
                           if (OverlayControlPanel.sharedIntent != null) {
                              Object companion = AudioProjectionService.Companion;
                              if (MediaUtils.isServiceRunning(context, AudioProjectionService.class)) {
                                 AppUtils.sendPackageBroadcast(overlayService, "actionStopAudioMediaProjection");
                              } else {
                                 ForegroundNotifier.startScreencast(context, OverlayControlPanel.sharedIntent, false);
                              }
                           } else {
                              // With no projection data, the screencast button is just shown as
                              // unselected and the flag cleared.
                              View screencastImg = panel.screencastImg;
                              if (screencastImg != null) {
                                 screencastImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                              }

                              panel.screencastEnabled = false;
                           }
                        }
                     }
                  } else if (OverlayControlPanel.sharedIntent != null) {
                     // The sound visualizer shares the lazily built audio projection with the
                     // haptic path.
                     AudioProjectionState projection = panel.audioProjection;
                     if (projection == null) {
                        projection = ForegroundNotifier.createAudioProjection(context, panelHelper);
                        panel.audioProjection = projection;
                     }

                     if (projection.startProjection(OverlayControlPanel.sharedIntent, NotificationChannelType.AUDIO_PROJECTION_SOUNDVIZ) == 0) {
                        panel.soundVizEnabled = true;
                        // A new visualizer is created on each successful start and hidden at once
                        // when the panel is not visible. The audio projection is then refreshed so
                        // it sees soundVizEnabled.
                        SoundVisualizerController visualizer = panel.layoutController = new SoundVisualizerController(overlayService);
                        if (!panel.panelVisible) {
                           visualizer.setVisibility(8);
                        }

                        SoundVisualizerController currentVisualizer = panel.layoutController;
                        currentVisualizer.getClass();
                        currentVisualizer.init();
                        panel.updateAudioProjection();
                        View soundVizImg = panel.soundVizImg;
                        if (soundVizImg != null) {
                           soundVizImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                        }
                     } else {
                        // On a failed start or missing data, the visualizer reference is dropped
                        // without being released, and the button is shown as unselected.
                        panel.layoutController = null;
                        panel.soundVizEnabled = false;
                        panel.updateAudioProjection();
                        View soundVizImg = panel.soundVizImg;
                        if (soundVizImg != null) {
                           soundVizImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                        }
                     }
                  } else {
                     panel.layoutController = null;
                     panel.soundVizEnabled = false;
                     panel.updateAudioProjection();
                     View soundVizImg = panel.soundVizImg;
                     if (soundVizImg != null) {
                        soundVizImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                     }
                  }
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionStartFromAudioMediaProjection")) {
                  // Starts a screencast from the stored projection result with true as its last
                  // argument, the hand-over counterpart of the start in the status branch above.
                  ForegroundNotifier.startScreencast(context, OverlayControlPanel.sharedIntent, true);
               } else if (ArgumentChecks.areEqual(intent.getAction(), "com.melbeto.game.ACTION_PERMISSION_RECORD_AUDIO")) {
                  int requestCode = intent.getIntExtra("requestCode", -1);
                  View view = new View(context);
                  if (requestCode != 1005) {
                     if (requestCode == 1006) {
                        view.setId(R.id.soundVizLytImg);
                     }
                  } else {
                     view.setId(R.id.screencastLytImg);
                  }
               } else if (ArgumentChecks.areEqual(intent.getAction(), "com.melbeto.game.ACTION_VPN_DIALOG")) {
                  // The server index comes from the stored elneLorServerPosition, default 0.
                  // An index past the end of the list throws from List.get.
                  ArgumentChecks.connectToServer(context,
                        (Server) Server.loadServers(context)
                              .get(((SharedPreferences) appPreferences.getPermissions().getElneLorPrefs().prefs).getInt("elneLorServerPosition", 0)));
               } else if (ArgumentChecks.areEqual(intent.getAction(), "dismiss_screencast")) {
                  // Passed on as destroyScreencastService to the app's package, where the
                  // screencast kind destroys its service.
                  AppUtils.sendPackageBroadcast(context, "destroyScreencastService");
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionElneLorStatus")) {
                  // When the status extra equals dismiss_net_optimizer, this sends stopDNSService
                  // to the app's own package for the DNS kind to tear down; otherwise the
                  // time-left text is shown.
                  if (!ArgumentChecks.areEqual(intent.getStringExtra("actionElneLorStatus"), "dismiss_net_optimizer") && !ArgumentChecks.areEqual(intent.getAction(), "stopDNSService")) {
                     elneLor.setTimeLeft(intent.getStringExtra("actionElneLorStatusConnectionTimeLeft"));
                  } else {
                     Intent stopIntent = new Intent("stopDNSService");
                     stopIntent.setPackage(context.getPackageName());
                     context.sendBroadcast(stopIntent);
                  }
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionElneLorStatusConnection")) {
                  // Shows the connection code, with -1 when the extra is missing; this is where
                  // the 4 sent during a DNS teardown arrives.
                  elneLor.setStatus(intent.getIntExtra("intentElneLorStatusCode", -1));
               } else if (!ArgumentChecks.areEqual(intent.getAction(), "actionElneLorStatusConnectionImg")) {
                  // actionElneLorStatusConnectionImg and the write-storage permission action pass
                  // through this chain without any effect.
                  if (ArgumentChecks.areEqual(intent.getAction(), "dismiss_audio_projection")) {
                     if (panel.soundVizEnabled) {
                        SoundVisualizerController visualizer = panel.layoutController;
                        if (visualizer != null) {
                           visualizer.release();
                        }
                     }

                     // Each feature is released only if its flag says it is on, but both
                     // references and flags are cleared afterwards in every case, and both buttons
                     // are shown as unselected.
                     if (panel.hapticEnabled) {
                        HapticFeedbackController haptic = panel.screencastController;
                        if (haptic != null) {
                           haptic.stop();
                        }
                     }

                     panel.layoutController = null;
                     panel.screencastController = null;
                     panel.soundVizEnabled = false;
                     panel.hapticEnabled = false;
                     panel.updateAudioProjection();
                     View hapticImg = panel.hapticImg;
                     if (hapticImg != null) {
                        hapticImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                     }

                     View soundVizImg = panel.soundVizImg;
                     if (soundVizImg != null) {
                        soundVizImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                     }
                  } else if (!ArgumentChecks.areEqual(intent.getAction(), "com.melbeto.game.ACTION_PERMISSION_WRITE_STORAGE")) {
                     if (ArgumentChecks.areEqual(intent.getAction(), "action_overlay_control_status")) {
                        // A missing extra defaults to 3, so a bare status broadcast also turns the
                        // crosshair off.
                        if (intent.getIntExtra("overlay_control_status", 3) == 3) {
                           View crosshairImg = panel.crosshairImg;
                           if (crosshairImg != null) {
                              crosshairImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                           }

                           panel.crosshairEnabled = false;
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "action_overlay_crosshair_visibility_status")) {
                        // The lite flag picks between the lite and the regular icon pair, and the
                        // extra, which defaults to false, picks the active or the idle icon.
                        boolean crosshairVisible = intent.getBooleanExtra("overlay_crosshair_status", false);
                        boolean crosshairLite = panel.crosshairLite;
                        ImageView crosshairImg = panel.crosshairImg;
                        if (crosshairLite) {
                           if (crosshairImg != null) {
                              crosshairImg.setImageResource(crosshairVisible ? R.drawable.crosshair_lite_active
                                    : R.drawable.crosshair_lite);
                           }
                        } else if (crosshairImg != null) {
                           crosshairImg.setImageResource(crosshairVisible ? R.drawable.ic_crosshair_active
                                 : R.drawable.ic_crosshair);
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "action_overlay_touchLock_status")) {
                        boolean touchMode = intent.getBooleanExtra("action_overlay_touch_mode_status", false);
                        View touchLockImg = panel.touchLockImg;
                        if (touchLockImg != null) {
                           touchLockImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                        }

                        // Touch lock counts as enabled when the touch mode extra is false, and the
                        // game controller is dropped so it is rebuilt when next needed.
                        panel.touchLockEnabled = !touchMode;
                        panel.gameController = null;
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "actionScreencastStatus")) {
                        // 0, which is also the default, marks the screencast as stopped; 1 marks
                        // it running; any other code changes nothing.
                        int statusCode = intent.getIntExtra("stopScreencastStatusCode", 0);
                        if (statusCode != 0) {
                           if (statusCode == 1) {
                              panel.screencastRunning = true;
                              View screencastImg = panel.screencastImg;
                              if (screencastImg != null) {
                                 screencastImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_selected);
                              }

                              panel.screencastEnabled = true;
                           }
                        } else {
                           View screencastImg = panel.screencastImg;
                           if (screencastImg != null) {
                              screencastImg.setBackgroundResource(R.drawable.bg_panel_btn_rectangle_unselected);
                           }

                           panel.screencastEnabled = false;
                           // On API 34 and later the stored projection result is dropped, so the
                           // next start needs new data from a later status broadcast.
                           if (AppUtils.isApi34OrLater()) {
                              OverlayControlPanel.sharedIntent = null;
                           }
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "android.media.VOLUME_CHANGED_ACTION")) {
                        VolumeController volumeController = panel.volumeController;
                        if (volumeController != null) {
                           AudioManager audioManager = (AudioManager) volumeController.audioManager;
                           // The seek bar is set to the current volume of the controller's stream,
                           // or 0 when the controller has no audio manager.
                           int volume = audioManager == null ? 0 : audioManager.getStreamVolume(volumeController.streamType);
                           IndicatorSeekBar seekBar = panel.volumeSeekBar;
                           if (seekBar != null) {
                              seekBar.setProgress(volume);
                           }
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "android.intent.action.BATTERY_CHANGED")) {
                        // Reads the standard battery extras. A missing level or scale defaults to
                        // -1 and a missing temperature to 0.
                        int level = intent.getIntExtra("level", -1);
                        int scale = intent.getIntExtra("scale", -1);
                        int temperature = intent.getIntExtra("temperature", 0);
                        int status = intent.getIntExtra("status", -1);
                        // Status 2 or 5 selects the charging icon set.
                        int charging = status != 2 && status != 5 ? 0 : 1;
                        // The level is scaled by the reported scale. Level 45 with scale 100 gives
                        // 45 and the text "45%"; level -1 with scale 100 gives -1, shown as "N/A".
                        int percent = (int) ((float) level / scale * 100.0F);
                        panel.titleText = percent != -1 ? percent + "%" : "N/A";
                        panel.labelIconRes = charging != 0 ? GameModeUtils.chargingBatteryIconRes(percent) : GameModeUtils.batteryIconRes(percent);
                        String unit = ((BatteryPreferences) appPreferences.getPermissions().batteryPrefs.getValue()).getTemperatureUnit();
                        // The temperature extra is in tenths of a degree. A reading of 315 becomes
                        // 31.5, which units[1] turns into 31.5 × 9 / 5 + 32 = 88.7 and units[2]
                        // into 304.65, while units[0] keeps 31.5.
                        float value = temperature / 10.0F;
                        String[] units = BatterySettingsActivity.TEMPERATURE_UNITS;
                        // The reading is in tenths of a degree Celsius; convert to the selected unit.
                        if (!unit.equals(units[0])) {
                           float offset;
                           if (unit.equals(units[1])) {
                              value = value * 9.0F / 5.0F;
                              offset = 32.0F;
                              value += offset;
                           } else if (unit.equals(units[2])) {
                              offset = 273.15F;
                              value += offset;
                           }
                        }

                        // The converted value is kept on the panel so that the meter update below
                        // reuses the same number.
                        panel.displayValue = value;
                        TextView batteryLabel = panel.volumeLabel;
                        if (batteryLabel != null) {
                           batteryLabel.setCompoundDrawablesWithIntrinsicBounds(0, panel.labelIconRes, 0, 0);
                           TextView currentLabel = panel.volumeLabel;
                           currentLabel.getClass();
                           currentLabel.setText(panel.titleText);
                        }

                        TextView temperatureLabel = panel.fpsLabel;
                        if (temperatureLabel != null) {
                           // Formats to two decimals and appends the unit text. For example 88.7
                           // with unit U shows as "88.70U" (the decimal mark follows the default
                           // locale).
                           temperatureLabel.setText(String.format("%.2f",
                                 Arrays.copyOf(new Object[]{Float.valueOf(panel.displayValue)}, 1)).concat(unit));
                        }

                        MeterController meterController = panel.meterController;
                        // The meter gets battery and temperature updates only while it is showing.
                        if (meterController != null && meterController.isShowing()) {
                           MeterController batteryMeter = panel.meterController;
                           batteryMeter.getClass();
                           batteryMeter.updateBattery(panel.labelIconRes, panel.titleText);
                           MeterController temperatureMeter = panel.meterController;
                           temperatureMeter.getClass();
                           temperatureMeter.updateTemperature(unit, panel.displayValue);
                        }

                        // The game controller's battery display is refreshed only while touch lock
                        // is enabled and the controller is showing.
                        if (panel.touchLockEnabled) {
                           GameController gameController = panel.gameController;
                           if (gameController != null && gameController.isShowing) {
                              gameController.updateBattery(panel.labelIconRes, panel.titleText);
                           }
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "com.melbeto.gamemode.ACTION_PANEL_SHOW_HIDE_TYPE_CHANGED")) {
                        int panelType = intent.getIntExtra("com.melbeto.gamemode.ACTION_PANEL_SHOW_HIDE_TYPE_CHANGED", -1);
                        // Only types 0, 1 and 2 are accepted, and anything else, including the -1
                        // default, is ignored.
                        if (panelType >= 0 && panelType < 3) {
                           // The saved config keeps the raw requested type, so a stored 0 stays 0
                           // and is resolved to the default type again each time.
                           OverlayConfig config = AppUtils.loadOverlayConfig(overlayService);
                           if (config != null) {
                              Integer showHideType = panelType;
                              String configId = config.id;
                              boolean enabled = config.enabled;
                              boolean locked = config.locked;
                              int position = config.position;
                              OverlayStyle style = config.style;
                              long timestamp = config.timestamp;
                              AppUtils.saveOverlayConfig(overlayService, new OverlayConfig(configId, enabled, locked, position, style, timestamp, showHideType));
                           }

                           // Type 0 is replaced by the default type before it is compared with the
                           // current style.
                           if (panelType == 0) {
                              panelType = HashUtils.getDefaultPanelType(overlayService);
                           }

                           // The panel is rebuilt only when the resolved type differs. Touch
                           // listeners are removed and the root view is taken out of the window
                           // before the view fields are cleared and showPanel builds it again.
                           if (panel.panelStyle != panelType) {
                              // Rebuild the panel with the new show/hide type.
                              panel.detachPanel();
                              View rootView = panel.rootView;
                              if (rootView != null) {
                                 rootView.setOnTouchListener(null);
                              }

                              View panelToggleImg = panel.panelToggleImg;
                              if (panelToggleImg != null) {
                                 panelToggleImg.setOnTouchListener(null);
                              }

                              // Removes the root view with the handle layout params still in
                              // place, which is why the fields are nulled only after this call.
                              ComponentHolder.Companion.getInstance(overlayService).removeView(overlayService, panel.rootView, panel.handleParams, false);
                              panel.rootView = null;
                              panel.handleView = null;
                              panel.panelToggleImg = null;
                              panel.handleParams = null;
                              panel.attached = false;
                              panel.panelStyle = panelType;
                              panel.showPanel();
                           }
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED")) {
                        // The extra is added to the base handle width; for example a base of 24
                        // with an extra of 10 gives 34. A missing extra keeps the base size. The
                        // height action below works the same way.
                        int extraWidth = intent.getIntExtra("android.media.ACTION_PANEL_HANDLE_WIDTH_CHANGED", 0);
                        View handleView = panel.handleView;
                        if (handleView != null) {
                           ViewGroup.LayoutParams layoutParams = handleView.getLayoutParams();
                           layoutParams.width = panel.handleWidth + extraWidth;
                           View currentHandle = panel.handleView;
                           currentHandle.getClass();
                           currentHandle.setLayoutParams(layoutParams);
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "android.media.ACTION_PANEL_HANDLE_HEIGHT_CHANGED")) {
                        int extraHeight = intent.getIntExtra("android.media.ACTION_PANEL_HANDLE_HEIGHT_CHANGED", 0);
                        View handleView = panel.handleView;
                        if (handleView != null) {
                           ViewGroup.LayoutParams layoutParams = handleView.getLayoutParams();
                           layoutParams.height = panel.handleHeight + extraHeight;
                           View currentHandle = panel.handleView;
                           currentHandle.getClass();
                           currentHandle.setLayoutParams(layoutParams);
                        }
                     } else if (ArgumentChecks.areEqual(intent.getAction(), "android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED") && panel.handleView != null) {
                        // The opacity goes to the root view, defaults to 1.0, and is applied only
                        // when a handle view exists.
                        float opacity = intent.getFloatExtra("android.media.ACTION_PANEL_HANDLE_OPACITY_CHANGED", 1.0F);
                        View rootView = panel.rootView;
                        if (rootView != null) {
                           rootView.setAlpha(opacity);
                        }
                     }
                  }
               }
            }
            break;
         }
         case 13: {
            // Hide sets the overlay to 8 (GONE) and show sets it to 0 (VISIBLE); other actions are
            // ignored.
            SessionController controller = (SessionController) this.target;
            if (intent != null) {
               if (ArgumentChecks.areEqual(intent.getAction(), "actionHideOverlay")) {
                  controller.setOverlayVisibility(8);
               } else if (ArgumentChecks.areEqual(intent.getAction(), "actionShowOverlay")) {
                  controller.setOverlayVisibility(0);
               }
            }
            break;
         }
         case 14: {
            OverlayService service = (OverlayService) this.target;
            intent.getClass();
            String action = intent.getAction();
            if (action != null) {
               // Switches on the action's hash, and each branch confirms the exact string with
               // equals before acting.
               int hashCode = action.hashCode();
               if (hashCode != -456596563) {
                  if (hashCode != -75547496) {
                     // Show and hide pass 0 and 8 to the control panel's onOrientationChanged, and
                     // dismiss_control_panel tears the whole service down.
                     if (hashCode == 433022589 && action.equals("actionShowOverlay")) {
                        OverlayControlPanel controlPanel = service.controlPanel;
                        if (controlPanel != null) {
                           controlPanel.onOrientationChanged(0);
                        }
                     }
                  } else if (action.equals("actionHideOverlay")) {
                     OverlayControlPanel controlPanel = service.controlPanel;
                     if (controlPanel != null) {
                        controlPanel.onOrientationChanged(8);
                     }
                  }
               } else if (action.equals("dismiss_control_panel")) {
                  service.teardown();
               }
            }
            break;
         }
         case 15: {
            GameController controller = (GameController) this.target;
            intent.getClass();
            // Only phone state broadcasts are handled, and a null intent throws at getClass above.
            if (intent.getAction() != null && ArgumentChecks.areEqual(intent.getAction(), "android.intent.action.PHONE_STATE")) {
               String state = intent.getStringExtra("state");
               String previousState = lastCallState;
               // A broadcast without a state extra leaves the remembered state untouched and
               // counts nothing.
               if (state != null) lastCallState = state;
               // Ringing and missing states are skipped. An IDLE state right after RINGING increments
               // the counter while controlPanelEnableTouchLockMissedCalls is on, default true.
               if ((state == null || !state.equals(TelephonyManager.EXTRA_STATE_RINGING)) && state != null) {
                  String idle = TelephonyManager.EXTRA_STATE_IDLE;
                  if (state.equals(idle) && TelephonyManager.EXTRA_STATE_RINGING.equals(previousState) && intent.hasExtra("state")
                        && ArgumentChecks.areEqual(intent.getStringExtra("state"), idle) && ((SharedPreferences) controller.preferences.prefs)
                        .getBoolean("controlPanelEnableTouchLockMissedCalls", true)) {
                     TextView missedCallsText = controller.missedCallsText;
                     missedCallsText.getClass();
                     // Increments the counter before showing it, so the first missed call shows
                     // "1".
                     missedCallsText.setText(String.valueOf(++controller.missedCalls));
                  }
               }
            }
            break;
         }
         case 16: {
            WidgetCatalogFragment fragment = (WidgetCatalogFragment) this.target;
            context.getClass();
            intent.getClass();
            // Only the pin success action is handled, and a missing provider class name is
            // ignored.
            if (ArgumentChecks.areEqual(intent.getAction(), "com.melbeto.gamemode.widget.home.action.CATALOG_PIN_SUCCEEDED")) {
               String providerClassName = intent.getStringExtra("com.melbeto.gamemode.widget.home.extra.PROVIDER_CLASS_NAME");
               if (providerClassName != null) {
                  // The provider leaves the pending set and is recorded as the last pinned one
                  // before the catalog refresh, so the refresh sees both changes.
                  fragment.pendingProviders.remove(providerClassName);
                  fragment.pinnedProvider = providerClassName;
                  fragment.refreshCatalog();
                  // The confirmation is shown only when the state read from the fragment's
                  // lifecycle compares at or above RESUMED.
                  if (((androidx.lifecycle.a) fragment.getLifecycle()).c.compareTo(LifecycleState.RESUMED) >= 0) {
                     fragment.showPinConfirmation();
                  }
               }
            }
            break;
         }
         default: {
            UpdateListenerRegistry registry = (UpdateListenerRegistry) this.target;
            // Broadcasts for another package name are only logged and go no further.
            boolean ownPackage = context.getPackageName().equals(intent.getStringExtra("package.name"));
            UpdateLogger logger = registry.logger;
            if (!ownPackage) {
               logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
            } else {
               logger.log("List of extras in received intent:");
               // Logs every extra key and value before building the install state.
               Iterator<String> keys = intent.getExtras().keySet().iterator();
               while (keys.hasNext()) {
                  Object[] args = new Object[2];
                  String key = keys.next();
                  args[0] = key;
                  UpdateLogger keyLogger = registry.logger;
                  args[1] = intent.getExtras().get(key);
                  keyLogger.log("Key: %s; value: %s", args);
               }

               UpdateLogger extrasLogger = registry.logger;
               extrasLogger.log("List of extras in received intent needed by fromUpdateIntent:");
               extrasLogger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
               extrasLogger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
               Object[] stateArgs = new Object[1];
               int installStatus = intent.getIntExtra("install.status", 0);
               long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L);
               long totalBytes = intent.getLongExtra("total.bytes.to.download", 0L);
               int errorCode = intent.getIntExtra("error.code", 0);
               String packageName = intent.getStringExtra("package.name");
               // Builds the install state from status, downloaded bytes, total bytes, error code
               // and package name, with 0 for any missing number.
               zza installState = new zza(installStatus, bytesDownloaded, totalBytes, errorCode, packageName);
               stateArgs[0] = installState;
               registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", stateArgs);
               // Listeners are walked under the registry's lock over a copy of the set, so a
               // callback that adds or removes a listener doesn't disturb the loop.
               synchronized (registry) {
                  HashSet listeners = registry.listeners;
                  for (Iterator iterator = new HashSet<>(listeners).iterator(); iterator.hasNext();) {
                     InstallListenerWrapper wrapper = (InstallListenerWrapper) iterator.next();
                     UpdateFlowState flow = wrapper.callback;
                     int status = installState.a;
                     // Status 11 calls the update manager and then records the flow's event.
                     // Status 4, 5 or 6 only records the event, and every other status is skipped.
                     if (status == 11) {
                        ((com.google.android.play.core.appupdate.a) (UpdateManager) flow.updateManager).a();
                        ((AnalyticsBridge) flow.analytics).track((TrackedEvent) flow.event);
                        continue;
                     }

                     if (status != 4 && status != 6 && status != 5) {
                        continue;
                     }

                     ((AnalyticsBridge) flow.analytics).track((TrackedEvent) flow.event);
                  }
               }
            }
            break;
         }
      }
   }
}
