// Record of kinds cut from src/wip/java/app/receiver/DispatchReceiver.java: library internals that no app code
// constructs: case 11 ExoPlayer/Media3 NetworkTypeObserver receiver, case 12 Play Core listener-registry
// receiver, default Media3 HDMI audio-plug receiver. Verbatim cases of onReceive's switch (this.kind).

            case 11:
                // networkType stays 0 when the connectivity service is unavailable.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                int networkType = 0;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            // ConnectivityManager types 0, 4 and 5 are mobile variants. Types 1, 6
                            // and 9 are Wi-Fi, WiMAX and Ethernet; any other connected type maps
                            // to 8.
                            if (type == 0 || type == 4 || type == 5) {
                                // mobile connections are classified by their radio subtype
                                switch (activeNetworkInfo.getSubtype()) {
                                    // By TelephonyManager subtype: GPRS and EDGE map to 3, and the
                                    // 3G and CDMA family maps to 4. LTE maps to 5, IWLAN to 2 like
                                    // Wi-Fi, and NR to 9 only on API 29 and later. Unlisted
                                    // subtypes map to 6.
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        networkType = AndroidVersion.SDK_INT >= 29 ? 9 : 0;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                            } else if (type == 1) {
                                networkType = 2;
                            } else if (type == 6) {
                                networkType = 5;
                            } else if (type == 9) {
                                networkType = 7;
                            } else {
                                networkType = 8;
                            }
                        } else {
                            // No active network, or one not yet connected, reports 1.
                            networkType = 1;
                        }
                    } catch (SecurityException unused) {
                    }
                }
                // On API 31 and later, a result of 5 (LTE or WiMAX) is not reported directly; the
                // phone-state callback is registered and unregistered at once. Any
                // RuntimeException on this path, including the requireNonNull on a missing
                // TelephonyManager, falls back to reporting 5.
                if (AndroidVersion.SDK_INT >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        Objects.requireNonNull(telephonyManager);
                        PhoneStateCallback phoneStateCallback = new PhoneStateCallback((NetworkMonitor) this.target);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), phoneStateCallback);
                        telephonyManager.unregisterTelephonyCallback(phoneStateCallback);
                        return;
                    } catch (RuntimeException unused2) {
                        NetworkMonitor.updateNetworkType((NetworkMonitor) this.target, 5);
                        return;
                    }
                }
                NetworkMonitor.updateNetworkType((NetworkMonitor) this.target, networkType);
                return;
            case 12:
                com.google.android.play.core.appupdate.c_2 listenerRegistry = (com.google.android.play.core.appupdate.c_2) this.target;
                // A missing package.name never equals the package name, so such broadcasts are
                // logged and ignored.
                if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    listenerRegistry.a.info("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                    return;
                }
                listenerRegistry.a.info("List of extras in received intent:");
                // Extras cannot be null here, because package.name matched the package name.
                Iterator<String> it = intent.getExtras().keySet().iterator();
                while (it.hasNext()) {
                    String str2 = it.next();
                    listenerRegistry.a.info("Key: %s; value: %s", str2, intent.getExtras().get(str2));
                }
                listenerRegistry.a.info("List of extras in received intent needed by fromUpdateIntent:");
                listenerRegistry.a.info("Key: %s; value: %s", "install.status", Integer.valueOf(intent.getIntExtra("install.status", 0)));
                listenerRegistry.a.info("Key: %s; value: %s", "error.code", Integer.valueOf(intent.getIntExtra("error.code", 0)));
                // Fields missing from the intent default to 0.
                zza installState = new zza(intent.getIntExtra("install.status", 0), intent.getLongExtra("bytes.downloaded", 0L), intent.getLongExtra("total.bytes.to.download", 0L), intent.getIntExtra("error.code", 0), intent.getStringExtra("package.name"));
                listenerRegistry.a.info("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
                // Listeners are called on a copy of the set while the registry lock is held. A
                // listener that adds or removes itself during onStateUpdate then cannot break the
                // iteration with ConcurrentModificationException.
                synchronized (listenerRegistry) {
                    Iterator it2 = new HashSet(listenerRegistry.d).iterator();
                    while (it2.hasNext()) {
                        ((UpdateListener) it2.next()).onStateUpdate(installState);
                    }
                }
                return;
            default:
                // The replayed sticky broadcast delivered at registration is skipped, so only
                // later broadcasts reach the listener.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                EventListener eventListener = (EventListener) this.target;
                eventListener.onEvent(BroadcastEventFactory.fromIntent(context, intent, eventListener.attributes, eventListener.routedDevice));
                return;

// Second cut: kinds 0, 2, 3, 5, 8, 9 and 13, receivers of another version's screens and overlays (recorder
// panel presenter, crosshair vector overlay, intent handler, refreshable, ProjectionController control panel,
// action panel, audio projector), none constructed by main-program code (it builds kinds 4, 6, 7 and 14).
// The imports only they used come first. Verbatim.
import A9.PanelHandleBinding;
import C6.SessionCallback;
import F9.TaskRunner;
import H9.ScreencastSession;
import J5.Refreshable;
import L.VolumeState;
import common.AudioProjectionMode;
import view.click.CrosshairVectorState;
import W3.AudioCaptureSession;
import X1.IntentHandler;
import X9.HapticProjector;
import a.ProjectionSessionFactory;
import android.media.AudioManager;
import android.os.Build;
import android.widget.FrameLayout;
import ba.ScreenRecorder;
import ha.ProjectionController;
import ja.ActionPanel;
import qa.AudioProjector;

            case 0:
                ScreencastPanel screencastPanel = (ScreencastPanel) this.target;
                if (Objects.equals(intent.getAction(), "actionScreencastStatus")) {
                    int statusCode = intent.getIntExtra("stopScreencastStatusCode", -1);
                    ScreencastPanel presenterPanel = (ScreencastPanel) screencastPanel.presenter.delegate;
                    // Only codes 1 and 0 change the button, and 0 also drops currentRecording. Any
                    // other code, including the -1 default, leaves both unchanged.
                    if (statusCode == 1) {
                        presenterPanel.actionButton.setText(2131952276);
                    } else if (statusCode != 7 && statusCode == 0) {
                        presenterPanel.actionButton.setText(2131952255);
                        presenterPanel.currentRecording = null;
                    }
                    String stringExtra = intent.getStringExtra("intentScreencastVideoPath");
                    // The video path is processed whatever the status code was; a missing or empty
                    // path skips it.
                    if (stringExtra != null && !stringExtra.isEmpty()) {
                        new TaskRunner(new PanelHandleBinding(screencastPanel.presenter, 7), 2).execute(stringExtra);
                    }
                    return;
                }
                if (Objects.equals(intent.getAction(), "actionScreencastSnapshot")) {
                    // The snapshot is forwarded only when both the session and its callback exist;
                    // otherwise it is dropped.
                    ScreencastSession screencastSession = ((ScreencastPanel) screencastPanel.presenter.delegate).session;
                    if (screencastSession != null) {
                        SessionCallback sessionCallback = screencastSession.q;
                        if (sessionCallback != null) {
                            sessionCallback.onSnapshot(screencastSession.currentState);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (intent == null) {
                    return;
                }
                // 8 is View.GONE and 0 is View.VISIBLE; other actions leave the overlay as it is.
                if (Objects.equals(intent.getAction(), "actionHideOverlay")) {
                    ((CrosshairVectorState) this.target).setOverlayVisibility(8);
                    return;
                } else {
                    if (Objects.equals(intent.getAction(), "actionShowOverlay")) {
                        ((CrosshairVectorState) this.target).setOverlayVisibility(0);
                        return;
                    }
                    return;
                }
            case 3:
                if (intent != null) {
                    ((IntentHandler) this.target).handleIntent(intent);
                    return;
                }
                return;
            case 5:
                ((Refreshable) this.target).refresh();
                return;
            case 8:
                if (intent != null) {
                    if (Objects.equals(intent.getAction(), "com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS")) {
                        // projectionData is static, so all ProjectionController instances share
                        // it. It is overwritten before requestCode is checked, so a broadcast
                        // without the parcelable clears any data stored earlier.
                        ProjectionController.projectionData = (Intent) intent.getParcelableExtra("com.melbeto.game.ACTION_MEDIA_PROJECTION_STATUS");
                        // Request codes 100, 200, 300 and 400 drive the sound-viz, screencast,
                        // haptic and screen-recorder fields. A missing code reads as -1, so the
                        // broadcast only stores projectionData.
                        int intExtra = intent.getIntExtra("requestCode", -1);
                        AudioProjectionMode audioProjectionMode = AudioProjectionMode.AUDIO_PROJECTION_SOUNDVIZ;
                        if (intExtra == 100) {
                            if (ProjectionController.projectionData != null) {
                                // The capture session is created lazily and reused across
                                // requests, while a new AudioProjector replaces the old one on
                                // every request.
                                if (((ProjectionController) this.target).audioCapture == null) {
                                    ((ProjectionController) this.target).audioCapture = ProjectionSessionFactory.create(context, ((ProjectionController) this.target).captureConfig);
                                }
                                ((ProjectionController) this.target).audioProjector = new AudioProjector(0);
                                // The visualizer starts only when the capture start returns 0. On
                                // any other result, audioProjector stays assigned but is not
                                // started, and the button and flag are left as they were.
                                if (((ProjectionController) this.target).audioCapture.start(ProjectionController.projectionData, audioProjectionMode) == 0) {
                                    ((ProjectionController) this.target).audioProjector.start(context, ((ProjectionController) this.target).visualizerContainer);
                                    return;
                                }
                                return;
                            }
                            ((ProjectionController) this.target).audioProjector = null;
                            ((ProjectionController) this.target).soundVizButton.setBackgroundResource(2131230876);
                            ((ProjectionController) this.target).soundVizActive = false;
                            return;
                        }
                        if (intExtra == 200) {
                            if (ProjectionController.projectionData != null) {
                                ProjectionController activity = (ProjectionController) this.target;
                                Intent voiceProjectionIntent = ProjectionController.projectionData;
                                com.google.android.play.core.appupdate.e_2 recorder = new com.google.android.play.core.appupdate.e_2(context);
                                activity.screencastRecorder = recorder;
                                recorder.c(voiceProjectionIntent);
                                return;
                            }
                            ((ProjectionController) this.target).screencastRecorder = null;
                            ((ProjectionController) this.target).screencastButton.setBackgroundResource(2131230876);
                            ((ProjectionController) this.target).screencastActive = false;
                            return;
                        }
                        if (intExtra == 300) {
                            if (ProjectionController.projectionData != null) {
                                // The haptic path shares the same lazily created audioCapture as
                                // the sound-viz path, started in HAPTIC mode.
                                if (((ProjectionController) this.target).audioCapture == null) {
                                    ((ProjectionController) this.target).audioCapture = ProjectionSessionFactory.create(context, ((ProjectionController) this.target).captureConfig);
                                }
                                if (((ProjectionController) this.target).hapticProjector == null) {
                                    ((ProjectionController) this.target).hapticProjector = new HapticProjector(context);
                                }
                                if (((ProjectionController) this.target).audioCapture.start(ProjectionController.projectionData, AudioProjectionMode.AUDIO_PROJECTION_HAPTIC) == 0) {
                                    ((ProjectionController) this.target).hapticButton.setBackgroundResource(2131230875);
                                    ((ProjectionController) this.target).hapticActive = true;
                                    return;
                                }
                                return;
                            }
                            ((ProjectionController) this.target).hapticProjector = null;
                            ((ProjectionController) this.target).audioCapture = null;
                            ((ProjectionController) this.target).hapticButton.setBackgroundResource(2131230876);
                            ((ProjectionController) this.target).hapticActive = false;
                            return;
                        }
                        if (intExtra == 400) {
                            if (ProjectionController.projectionData != null) {
                                (((ProjectionController) this.target).screenRecorder = new ScreenRecorder(context)).start(ProjectionController.projectionData, audioProjectionMode);
                                return;
                            }
                            ((ProjectionController) this.target).screenRecorder = null;
                            ((ProjectionController) this.target).recorderButton.setBackgroundResource(2131230876);
                            ((ProjectionController) this.target).recorderActive = false;
                            return;
                        }
                        return;
                    }
                    if (Objects.equals(intent.getAction(), "com.melbeto.game.ACTION_VPN_DIALOG")) {
                        ProjectionController activity3 = (ProjectionController) this.target;
                        // The saved server position, default 0, must index into the loaded server
                        // list, or get fails.
                        activity3.selectedServer = (Server) Server.loadServers(context).get(activity3.settings.prefs.getInt("elneLorServerPosition", 0));
                        ((ProjectionController) this.target).elneLorController = new ElneLorController(context, 2);
                        ((ProjectionController) this.target).elneLorController.showDialog(((ProjectionController) this.target).selectedServer);
                        return;
                    }
                    if (Objects.equals(intent.getAction(), "dismiss_screencast")) {
                        // The recorder field is cleared even when it was already null.
                        com.google.android.play.core.appupdate.e_2 screencastRecorder = ((ProjectionController) this.target).screencastRecorder;
                        if (screencastRecorder != null) {
                            screencastRecorder.a();
                        }
                        ((ProjectionController) this.target).screencastRecorder = null;
                        return;
                    }
                    // The actionElneLorStatus action itself is handled in the else branch at
                    // the end of this chain.
                    if (!Objects.equals(intent.getAction(), "actionElneLorStatus")) {
                        if (Objects.equals(intent.getAction(), "actionElneLorStatusConnection")) {
                            ((ProjectionController) this.target).connectionState.updateStatus(intent.getIntExtra("intentElneLorStatusCode", -1));
                            return;
                        }
                        if (Objects.equals(intent.getAction(), "actionElneLorStatusConnectionImg")) {
                            return;
                        }
                        if (Objects.equals(intent.getAction(), "dismiss_audio_projection")) {
                            // Each projector is stopped only when its active flag is set, and
                            // before the shared capture session is stopped. All fields and buttons
                            // are reset whatever the flags were.
                            if (((ProjectionController) this.target).soundVizActive) {
                                AudioProjector audioProjector = ((ProjectionController) this.target).audioProjector;
                                if (audioProjector != null) {
                                    audioProjector.stop();
                                }
                            }
                            if (((ProjectionController) this.target).hapticActive) {
                                HapticProjector hapticProjector = ((ProjectionController) this.target).hapticProjector;
                                if (hapticProjector != null) {
                                    hapticProjector.stop();
                                }
                            }
                            AudioCaptureSession audioCaptureSession = ((ProjectionController) this.target).audioCapture;
                            if (audioCaptureSession != null) {
                                audioCaptureSession.stop();
                            }
                            ((ProjectionController) this.target).audioProjector = null;
                            ((ProjectionController) this.target).audioCapture = null;
                            ((ProjectionController) this.target).soundVizActive = false;
                            ((ProjectionController) this.target).hapticActive = false;
                            ((ProjectionController) this.target).hapticButton.setBackgroundResource(2131230876);
                            ((ProjectionController) this.target).soundVizButton.setBackgroundResource(2131230876);
                            return;
                        }
                        if (Objects.equals(intent.getAction(), "action_overlay_control_status")) {
                            // A missing extra defaults to 3, so it also resets the crosshair
                            // button and flag.
                            if (intent.getIntExtra("overlay_control_status", 3) == 3) {
                                ((ProjectionController) this.target).crosshairButton.setBackgroundResource(2131230876);
                                ((ProjectionController) this.target).crosshairActive = false;
                                // The crosshair state is kept while it is still attached and is
                                // dropped only once detached.
                                if (((ProjectionController) this.target).crosshairState != null && !((ProjectionController) this.target).crosshairState.isAttached) {
                                    ((ProjectionController) this.target).crosshairState = null;
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        if (Objects.equals(intent.getAction(), "action_overlay_crosshair_visibility_status")) {
                            boolean booleanExtra = intent.getBooleanExtra("overlay_crosshair_status", false);
                            // timerMode picks one of two icon pairs, and the boolean extra picks
                            // within the pair.
                            if (((ProjectionController) this.target).timerMode) {
                                ((ProjectionController) this.target).crosshairButton.setImageResource(booleanExtra ? 2131230955 : 2131230954);
                                return;
                            } else {
                                ((ProjectionController) this.target).crosshairButton.setImageResource(booleanExtra ? 2131231128 : 2131231127);
                                return;
                            }
                        }
                        if (Objects.equals(intent.getAction(), "action_overlay_touchLock_status")) {
                            // The value comes from the extra named action_overlay_status, not from
                            // the action name. The background is reset for either value, and the
                            // stored flag is the inverse of the extra.
                            boolean booleanExtra2 = intent.getBooleanExtra("action_overlay_status", false);
                            ((ProjectionController) this.target).touchLockButton.setBackgroundResource(2131230876);
                            ((ProjectionController) this.target).touchLockInactive = !booleanExtra2;
                            return;
                        }
                        if (Objects.equals(intent.getAction(), "actionScreencastStatus")) {
                            // The default here is 0, not the -1 used in case 0. A status broadcast
                            // without the extra is treated as code 0 and, above API 33, tears down
                            // audio projection.
                            int intExtra2 = intent.getIntExtra("stopScreencastStatusCode", 0);
                            if (intExtra2 == 7) {
                                ((ProjectionController) this.target).screencastButton.setBackgroundResource(2131230876);
                                ((ProjectionController) this.target).screencastActive = false;
                                return;
                            }
                            if (intExtra2 == 3) {
                                ProjectionController activity4 = (ProjectionController) this.target;
                                activity4.screencastStarted = true;
                                activity4.screencastButton.setBackgroundResource(2131230875);
                                ((ProjectionController) this.target).screencastActive = true;
                                return;
                            }
                            if (intExtra2 == 0 && Build.VERSION.SDK_INT > 33) {
                                if (((ProjectionController) this.target).soundVizActive) {
                                    AudioProjector audioProjector2 = ((ProjectionController) this.target).audioProjector;
                                    if (audioProjector2 != null) {
                                        audioProjector2.stop();
                                    }
                                }
                                if (((ProjectionController) this.target).hapticActive) {
                                    HapticProjector hapticProjector2 = ((ProjectionController) this.target).hapticProjector;
                                    if (hapticProjector2 != null) {
                                        hapticProjector2.stop();
                                    }
                                }
                                AudioCaptureSession audioCaptureSession2 = ((ProjectionController) this.target).audioCapture;
                                if (audioCaptureSession2 != null) {
                                    audioCaptureSession2.stop();
                                }
                                ((ProjectionController) this.target).audioProjector = null;
                                ((ProjectionController) this.target).audioCapture = null;
                                ((ProjectionController) this.target).soundVizActive = false;
                                ((ProjectionController) this.target).hapticActive = false;
                                ((ProjectionController) this.target).hapticButton.setBackgroundResource(2131230876);
                                ((ProjectionController) this.target).soundVizButton.setBackgroundResource(2131230876);
                                return;
                            }
                            return;
                        }
                        if (Objects.equals(intent.getAction(), "android.media.VOLUME_CHANGED_ACTION")) {
                            VolumeState volumeState = ((ProjectionController) this.target).volumeState;
                            if (volumeState != null) {
                                // The slider mirrors the current volume of volumeState.streamType,
                                // whichever stream fired the broadcast.
                                int streamVolume = ((AudioManager) volumeState.audioManager).getStreamVolume(volumeState.streamType);
                                ((ProjectionController) this.target).volumeSeekBar.setProgress(streamVolume);
                                return;
                            }
                            return;
                        }
                        if (Objects.equals(intent.getAction(), "android.intent.action.BATTERY_CHANGED")) {
                            int intExtra3 = intent.getIntExtra("level", -1);
                            int intExtra4 = intent.getIntExtra("scale", -1);
                            int intExtra5 = intent.getIntExtra("status", -1);
                            // Status 2 and 5 are BatteryManager charging and full, so a full
                            // battery on charge still gets the charging icon set.
                            boolean charging = intExtra5 == 2 || intExtra5 == 5;
                            // Float division truncates toward zero. For example, level 45 and
                            // scale 200 give 22.5, shown as 22%.
                            int percent = (int) ((float) intExtra3 / intExtra4 * 100.0f);
                            ((ProjectionController) this.target).batteryLevelText = percent != -1 ? percent + "%" : "N/A";
                            ((ProjectionController) this.target).batteryIcon = charging ? androidx.appcompat.app.a_2.B(percent) : androidx.appcompat.app.a_2.C(percent);
                            ((ProjectionController) this.target).batteryTemperature = androidx.appcompat.app.a_2.D(context, ((ProjectionController) this.target).settings.prefs.getString("panelMeterBatteryTempUnit", "°C"));
                            String string = ((ProjectionController) this.target).settings.prefs.getString("panelMeterBatteryTempUnit", "°C");
                            TextView textView = ((ProjectionController) this.target).batteryView;
                            if (textView != null) {
                                textView.setCompoundDrawablesWithIntrinsicBounds(0, ((ProjectionController) this.target).batteryIcon, 0, 0);
                                ((ProjectionController) this.target).batteryView.setText(((ProjectionController) this.target).batteryLevelText);
                            }
                            TextView textView2 = ((ProjectionController) this.target).temperatureView;
                            if (textView2 != null) {
                                // Two decimals in the default locale, followed by the unit from
                                // the preference, which defaults to °C.
                                textView2.setText(String.format("%.2f", Float.valueOf(((ProjectionController) this.target).batteryTemperature)) + string);
                            }
                            MeterInfoOverlay meterInfoOverlay = ((ProjectionController) this.target).meterOverlay;
                            // The meter overlay is updated only when its root exists and it is
                            // attached; a null root counts as not attached.
                            if (meterInfoOverlay != null && (meterInfoOverlay.root != null ? meterInfoOverlay.attached : false)) {
                                int icon = ((ProjectionController) this.target).batteryIcon;
                                String levelText = ((ProjectionController) this.target).batteryLevelText;
                                TextView textView3 = meterInfoOverlay.batteryText;
                                if (textView3 != null) {
                                    textView3.setText(levelText);
                                    meterInfoOverlay.batteryText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                                    meterInfoOverlay.panelShown = true;
                                }
                                ((ProjectionController) this.target).meterOverlay.updateValue(string, ((ProjectionController) this.target).batteryTemperature);
                            }
                            // The touch-lock overlay gets battery data only while
                            // touchLockInactive is true and its status is shown.
                            if (((ProjectionController) this.target).touchLockInactive) {
                                OverlayView overlayView3 = ((ProjectionController) this.target).touchLockOverlay;
                                if (overlayView3 != null && overlayView3.isStatusShown) {
                                    overlayView3.updateStatus(((ProjectionController) this.target).batteryIcon, ((ProjectionController) this.target).batteryLevelText);
                                }
                            }
                        }
                    } else {
                        // This is the actionElneLorStatus branch. A status extra of
                        // dismiss_net_optimizer closes and drops the dialog controller; any other
                        // value forwards the time-left extra.
                        if (!Objects.equals(intent.getStringExtra("actionElneLorStatus"), "dismiss_net_optimizer") && !Objects.equals(intent.getAction(), "stopDNSService")) {
                            ((ProjectionController) this.target).connectionState.updateTimeLeft(intent.getStringExtra("actionElneLorStatusConnectionTimeLeft"));
                            return;
                        }
                        ElneLorController elneLorController = ((ProjectionController) this.target).elneLorController;
                        if (elneLorController != null) {
                            elneLorController.dismiss();
                        }
                        ((ProjectionController) this.target).elneLorController = null;
                    }
                }
                return;
            case 9:
                if (intent != null) {
                    if (Objects.equals(intent.getAction(), "actionHideOverlay")) {
                        View view3 = ((ActionPanel) this.target).panelView;
                        if (view3 != null) {
                            view3.setVisibility(8);
                        }
                    } else if (Objects.equals(intent.getAction(), "actionShowOverlay")) {
                        View view4 = ((ActionPanel) this.target).panelView;
                        if (view4 != null) {
                            view4.setVisibility(0);
                        }
                    }
                }
                return;
            case 13:
                if (intent != null) {
                    if (Objects.equals(intent.getAction(), "actionHideOverlay")) {
                        FrameLayout frameLayout = (FrameLayout) ((AudioProjector) this.target).container;
                        if (frameLayout != null) {
                            frameLayout.setVisibility(8);
                        }
                    } else if (Objects.equals(intent.getAction(), "actionShowOverlay")) {
                        FrameLayout frameLayout2 = (FrameLayout) ((AudioProjector) this.target).container;
                        if (frameLayout2 != null) {
                            frameLayout2.setVisibility(0);
                        }
                    }
                }
                return;

// Third cut: kinds 1 (MainActivity toolbarHelper, a member no main MainActivity has) and 10 (ScreencastService
// shutdown, the other version's ScreencastService.java; the main service takes these actions through
// BroadcastDispatchReceiver kind 0). No main-program code constructs either. Imports first. Verbatim.
import app.overlay.EngineStatus;
import z.activity.MainActivity;
import z.service.screencast.ScreencastService;

            case 1:
                if (intent == null) {
                    return;
                }
                if (Objects.equals(intent.getAction(), "action_overlay_status")) {
                    // A missing extra defaults to 1, so only an explicit 0 dismisses the toolbar
                    // helper.
                    if (intent.getIntExtra("overlay_status", 1) == 0) {
                        MainActivity mainActivity = (MainActivity) this.target;
                        if (mainActivity.toolbarHelper != null && mainActivity.toolbarHelper.isShowing()) {
                            mainActivity.toolbarHelper.dismiss();
                        }
                        return;
                    }
                    return;
                }
                if (Objects.equals(intent.getAction(), "actionGameEngineStatus")) {
                    EngineStatus gamingEngineStatus = (EngineStatus) intent.getSerializableExtra("gamingEngineStatus");
                    if (gamingEngineStatus != EngineStatus.STARTED && gamingEngineStatus != EngineStatus.SUCCESS && gamingEngineStatus != EngineStatus.FAILED) {
                        return;
                    }
                }
                Objects.equals(intent.getAction(), "actionCheckPermissionStatus");
                return;
            case 10:
                // dismiss_screencast and destroyScreencastService both shut the service down,
                // while stopScreencastService only stops recording.
                if (Objects.equals(intent.getAction(), "dismiss_screencast")) {
                    ((ScreencastService) this.target).shutdown();
                    return;
                } else if (Objects.equals(intent.getAction(), "stopScreencastService")) {
                    ((ScreencastService) this.target).stopRecording();
                    return;
                } else {
                    if (Objects.equals(intent.getAction(), "destroyScreencastService")) {
                        ((ScreencastService) this.target).shutdown();
                        return;
                    }
                    return;
                }

// Kind 14 of app.receiver.DispatchReceiver: only the other version's ControlPanelFragment constructs it.
            case 14:
                if (intent == null) {
                    return;
                }
                if (Objects.equals(intent.getAction(), "dismiss_control_panel")) {
                    ((ControlPanelFragment) this.target).cardContainer.removeAllViews();
                    return;
                }
                if (Objects.equals(intent.getAction(), "dismiss_net_optimizer")) {
                    ((ControlPanelFragment) this.target).stateHandler.updateStatus(0);
                    return;
                }
                if (Objects.equals(intent.getAction(), "actionElneLorStatusConnection")) {
                    ((ControlPanelFragment) this.target).stateHandler.updateStatus(intent.getIntExtra("intentElneLorStatusCode", -1));
                    return;
                }
                if (Objects.equals(intent.getAction(), "actionElneLorStatusConnectionTimeLeft")) {
                    ((ControlPanelFragment) this.target).stateHandler.updateTimeLeft(intent.getStringExtra("actionElneLorStatusConnectionTimeLeft"));
                    return;
                }
                if (Objects.equals(intent.getAction(), "actionElneLorStatusConnectionInfo")) {
                    ConnectionHolder connectionHolder = ((ControlPanelFragment) this.target).stateHandler;
                    Server server = (Server) intent.getParcelableExtra("actionElneLorStatusConnectionInfo");
                    ControlPanelFragment controlPanelFragment = (ControlPanelFragment) connectionHolder.owner;
                    // A null server resets every field to "--" and shows the placeholder icons.
                    if (server != null) {
                        ((ImageView) controlPanelFragment.viewHolder.statusIcon).setImageResource(2131231170);
                        ((TextView) controlPanelFragment.viewHolder.serverNumberText).setText(String.valueOf(server.getServerNumber()));
                        ((TextView) controlPanelFragment.viewHolder.cityText).setText(server.getCity());
                        ((TextView) controlPanelFragment.viewHolder.countryText).setText(server.getCountry());
                        ((TextView) controlPanelFragment.viewHolder.regionText).setText(server.getRegion());
                        ((ImageView) controlPanelFragment.viewHolder.flagImage).setImageBitmap(Server.loadFlag(controlPanelFragment.activity, server.getCountryCode()));
                        return;
                    }
                    ((ImageView) controlPanelFragment.viewHolder.statusIcon).setImageResource(2131231169);
                    ((TextView) controlPanelFragment.viewHolder.serverNumberText).setText("--");
                    ((TextView) controlPanelFragment.viewHolder.cityText).setText("--");
                    ((TextView) controlPanelFragment.viewHolder.countryText).setText("--");
                    ((TextView) controlPanelFragment.viewHolder.regionText).setText("--");
                    ((ImageView) controlPanelFragment.viewHolder.flagImage).setImageResource(2131231486);
                    return;
                }
                return;
