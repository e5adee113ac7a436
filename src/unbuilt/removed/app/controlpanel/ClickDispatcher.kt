// Record of kinds cut from src/wip/java/app/controlpanel/ClickDispatcher.kt: library internals that no app
// code constructs (DivKit select/popup menu 7/8/19, Material date picker and text field 14-17, Yandex
// IntegrationInspector 18, Media3 player UI 23-27). Verbatim branches of onClick's when (type).

            7 -> {
                target as DropdownSelectView
                val view2 = target.attachedState
                if (view2 != null) {
                    android.support.v4.media.session.b_2.F(target, view2)
                }
                // The list is moved back to its first item before the popup shows.
                val listView = target.popup.listView
                if (listView != null) {
                    listView.setSelectionAfterHeaderView()
                }
                target.popup.show()
            }
            8 -> {
                target as PopupState

                val popupMenu = view.context
                // A new PopupState and menu are built on every click. Entries come from the state
                // kept in target.third.
                val state = PopupState()
                state.second = view
                val menuBuilder = MenuBuilder(popupMenu)
                state.first = menuBuilder
                menuBuilder.setCallback(TaggedHolder(state, 19))
                val menuPopupHelper =
                    u_2(2130969711, popupMenu, view, menuBuilder, false)
                state.third = menuPopupHelper
                menuPopupHelper.f = 83
                menuPopupHelper.j = androidx.appcompat.view.menu.t_2(state, 1)
                val anotherState = target.third as PopupState?
                if (anotherState != null) {
                    val binding = anotherState.first as PopupBinding
                    val actionSpec = binding.host
                    val menu = state.first as MenuBuilder
                    for (menuEntry in anotherState.second as List<MenuEntry>) {
                        // itemId is read before add, so entries get ids 0, 1, 2… in list order.
                        val itemId = menu.size()
                        val resolver = binding.resolver
                        menu.add(menuEntry.title.evaluate(resolver) as CharSequence)
                            .setOnMenuItemClickListener(
                                MenuItemClickListener(
                                    actionSpec,
                                    menuEntry,
                                    resolver,
                                    anotherState.third as MenuActionTarget?,
                                    itemId
                                )
                            )
                    }
                }
                if (!(state.third as u_2).b()) {
                    if ((state.third as u_2).e == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    (state.third as u_2).d(0, 0, false, false)
                }
            }
            14 -> {
                target as com.google.android.material.datepicker.t_2
                target.B.setEnabled(target.h().H())
                target.z.toggle()
                // o flips between 0 and 1; any value other than 1 becomes 1.
                target.o = if (target.o == 1) 0 else 1
                target.l(target.z)
                target.k()
            }
            15 -> {
                target as com.google.android.material.textfield.c_2
                val editText: EditText? = target.i
                if (editText != null) {
                    val text = target.i.text
                    text?.clear()
                    target.q()
                }
            }
            16 -> {
                target as com.google.android.material.textfield.h
                target.u()
            }
            17 -> {
                target as com.google.android.material.textfield.r_2
                val textView: TextView? = target.f
                if (textView != null) {
                    // A TextView can move the cursor when its transformation method changes. The
                    // end position is saved first and restored afterwards. selectionEnd is -1 when
                    // there is no selection, and then nothing is restored.
                    val selectionEnd = target.f.selectionEnd
                    if (target.f != null && target.f.transformationMethod is PasswordTransformationMethod) {
                        target.f.transformationMethod = null
                    } else {
                        target.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0)
                        target.f.setSelection(selectionEnd)
                    target.q()
                }
            }
            18 -> {
                IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
            }

            19 -> {
                (target as ErrorPanel).stateHolder.update(
                    ErrorPanelState.withChanges(
                        target.stateHolder.current as ErrorPanelState,
                        true,
                        0,
                        0,
                        null,
                        null,
                        30
                    )
                )
            }

            23 -> {
                PlayerControls.handleClick(target as PlayerControls)
            }
            24 -> {
                target as TrackAdapter
                val player = target.controls.player
                // Without a player, or when command 29 is unavailable, the click does nothing and
                // the settings window stays open.
                if (player != null && (player as CommandPlayer).isCommandAvailable(29)) {
                    val builder = TrackParametersBuilder((target.controls.player as MediaPlayerImpl).currentTrackParameters())
                    // Overrides are cleared and track type 1 is re-enabled before the new
                    // parameters are applied in one call.
                    builder.clearOverrides(1)
                    builder.enableTrackType(1)
                    (target.controls.player as MediaPlayerImpl).applyTrackParameters(TrackParameters(builder))
                    (target.controls.settingsAdapter.subTexts as Array<String>)[1] =
                        target.controls.getResources().getString(2131951866)
                    target.controls.settingsWindow.dismiss()
                }
            }
            25 -> {
                target as SettingsViewHolder
                val bindingAdapterPosition = target.bindingAdapterPosition
                val controls = target.controls
                // Positions 0 and 1 open their sub-option lists anchored to settingsButton. Any
                // other position just closes the window.
                if (bindingAdapterPosition == 0) {
                    controls.settingsButton.let { popupMessage ->
                        controls.showSettingsWindow(controls.firstOptionsAdapter, popupMessage)
                    }
                } else if (bindingAdapterPosition == 1) {
                    controls.settingsButton.let { popupMessage ->
                        controls.showSettingsWindow(controls.secondOptionsAdapter, popupMessage)
                    }
                } else {
                    controls.settingsWindow.dismiss()
                }
            }
            26 -> {
                target as TrackAdapter
                val player = target.controls.player
                if (player != null && (player as CommandPlayer).isCommandAvailable(29)) {
                    val builder = TrackParametersBuilder((target.controls.player as MediaPlayerImpl).currentTrackParameters())
                    // Overrides for track type 3 are cleared before the new parameters are
                    // applied; the window closes afterwards.
                    builder.clearOverrides(3)
                    builder.ignoredTextFlags = -3
                    (target.controls.player as MediaPlayerImpl).applyTrackParameters(TrackParameters(builder))
                    target.controls.settingsWindow.dismiss()
                }
            }
            27 -> {
                target as ControlsAnimator
                // All animations are reset before the chosen one starts. A click on any other view
                // resets them without starting one.
                target.resetAnimations()
                if (view.id == R.id.same_animation) {
                    target.sameAnimator.start()
                } else if (view.id == R.id.cross_animation) {
                    target.crossAnimator.start()
                }
            }

// Second cut (another version's kinds that no main-program code constructs: the main program builds
// app.controlpanel.ClickDispatcher only with kinds 0, 1, 2, 4, 10, 11, 12, 13; these aim at screens/panels whose
// main-program classes lack these members or stand nowhere). Verbatim imports, then verbatim branches.
import broadcast.BroadcastUtils
import app.receiver.ScreencastPanel
import app.version.ObjectHolder
import app.panel.listener.SoundVizListener
import ads.nativead.callbacks.DeferredTask
import panel.ActionPanel
import recorder.ScreencastController
import drag.DraggableListener
import helper.RecordingHelper
import logging.Logger2
import colorpicker.ColorPickerDialog
import usage.UsageAccessPrompt
import confirm.ActionDialog
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.widget.Toast
import z.activity.MainActivity
import z.activity.base.permission.PermissionActivity
import z.billing.BillingActivity
import z.fragment.game_mode.panel.SoundVizActivity
import z.fragment.game_recorder.activity.ScreenshotViewActivity
import z.service.screencast.ScreencastService
import z.ui.ExpandableLinearLayout

            3 -> {
                target as SoundVizActivity
                if (view.id == target.colorButton.id) {
                    // A new picker is built on every click, and the chosen color is delivered to
                    // SoundVizListener.
                    val newInstance = ColorPickerDialog.newBuilder()
                    newInstance.dialogType = 0
                    newInstance.color = 2131099708
                    val colorPickerDialog = newInstance.create()
                    colorPickerDialog.listener = SoundVizListener(target)
                    colorPickerDialog.show(target.dialogFragmentManager(), "")
                } else if (view.id == target.colorTypeButton.id) {
                    // Only premium users get the color-type menu; everyone else is sent to
                    // billing.
                    if (target.billing.isPremium()) {
                        target.colorTypePopupMenu(target.colorTypeButton)
                    } else {
                        target.startActivity(
                            Intent(
                                target,
                                BillingActivity::class.java
                            )
                        )
                    }
                } else if (view.id == target.premiumButton.id) {
                    target.startActivity(
                        Intent(
                            target,
                            BillingActivity::class.java
                        )
                    )
                }
            }
            5 -> {
                target as ScreencastPanel
                // Storage permission is only requested below SDK 33; from 33 on, this check is
                // passed over. After that the checks run in order: overlay permission, then a
                // running service, then the capture result intent.
                if (!AppUtils.hasStoragePermission(target.activity)) {
                    if (Build.VERSION.SDK_INT < 33) {
                        (target.permissionHost as MainActivity).requestPermission(104)
                        return
                    }
                }
                if (!AppUtils.canDrawOverlays(target.activity)) {
                    (target.permissionHost as MainActivity).requestPermission(101)
                } else if (target.serviceCallback != null && BroadcastUtils.isServiceRunning(
                        target.activity,
                        ScreencastService::class.java
                    )
                ) {
                    // A running ScreencastService is reported through the callback, so no second
                    // capture is started.
                    target.serviceCallback.onServiceRunning()
                } else {
                    val contentIntent = target.resultIntent
                    // Without a stored result intent, request 108 is issued first. Capture only
                    // starts once an intent is present.
                    if (contentIntent == null) {
                        (target.permissionHost as MainActivity).requestPermission(108)
                    } else {
                        target.startCapture(18, contentIntent)
                    }
                }
            }
            6 -> {
                target as ScreenshotViewActivity
                // Values 8 and 0 are View.GONE and View.VISIBLE. The flag changes only after the
                // views do, so the next tap takes the other path.
                if (target.systemBarsVisible) {
                    target.toolbar.setVisibility(8)
                    target.bottomContainer.setVisibility(8)
                    target.hideSystemBars(target.rootLayout)
                    target.systemBarsVisible = false
                } else {
                    target.toolbar.setVisibility(0)
                    target.bottomContainer.setVisibility(0)
                    target.showSystemBars(target.rootLayout)
                    target.systemBarsVisible = true
                }
            }
            9 -> {
                target as PermissionActivity
                if (view.id == target.retryButton.id) {
                    when (target.permissionType) {
                        2 -> {
                            // The request code is set on both paths, including when overlay
                            // permission is already held.
                            target.pendingRequestCode = 101
                            if (!AppUtils.canDrawOverlays(target)) {
                                val intent = Intent(
                                    "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:${target.packageName}")
                                )
                                target.permissionLauncher?.launch(intent)
                            } else {
                                val sdkInt2 = Build.VERSION.SDK_INT
                                // With overlay permission already held, a grant is reported only
                                // on SDK 26 and 27. Other versions do nothing here.
                                if (sdkInt2 == 26 || sdkInt2 == 27) {
                                    target.onPermissionGranted(2)
                                }
                            }
                        }

                        5, 6, 4 -> {
                            // Types 4, 5 and 6 share the write-settings screen; the stored
                            // requestCode picks which grant is reported. 1002 reports 4, 1012
                            // reports 5, 1112 reports 6, and any other code reports nothing.
                            val requestCode = target.requestCode
                            target.pendingRequestCode = requestCode
                            if (!Settings.System.canWrite(target)) {
                                val intent3 =
                                    Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                                intent3.data = Uri.parse("package:${target.packageName}")
                                target.permissionLauncher?.launch(intent3)
                            } else if (requestCode == 1002) {
                                target.onPermissionGranted(4)
                            } else if (requestCode == 1012) {
                                target.onPermissionGranted(5)
                            } else if (requestCode == 1112) {
                                target.onPermissionGranted(6)
                            }
                        }

                        8 -> {
                            target.pendingRequestCode = 103
                            if (!(target.getSystemService("notification") as NotificationManager).isNotificationPolicyAccessGranted) {
                                val intent4 =
                                    Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                                target.permissionLauncher?.launch(intent4)
                            } else {
                                target.onPermissionGranted(8)
                            }
                        }

                        9 -> {
                            target.pendingRequestCode = 106
                            if (!AppUtils.isAccessibilityServiceEnabled(target)) {
                                val intent5 =
                                    Intent("android.settings.ACCESSIBILITY_SETTINGS")
                                target.permissionLauncher?.launch(intent5)
                            } else {
                                target.onPermissionGranted(9)
                            }
                        }

                        10 -> {
                            AppUtils.requestPermissions(
                                target,
                                arrayOf("android.permission.READ_PHONE_STATE"),
                                107,
                                10
                            )
                        }
                        11 -> {
                            // A result of 0 is PERMISSION_GRANTED. READ_PHONE_STATE is added to
                            // the location request only while it is missing. Both requests use
                            // code 113 and type 11.
                            val isReadPhoneStateGranted =
                                ContextCompat.checkSelfPermission(
                                    target,
                                    "android.permission.READ_PHONE_STATE"
                                ) == 0
                            if (isReadPhoneStateGranted) {
                                AppUtils.requestPermissions(
                                    target, arrayOf(
                                        "android.permission.ACCESS_COARSE_LOCATION",
                                        "android.permission.ACCESS_FINE_LOCATION"
                                    ), 113, 11
                                )
                            } else {
                                AppUtils.requestPermissions(
                                    target, arrayOf(
                                        "android.permission.ACCESS_COARSE_LOCATION",
                                        "android.permission.ACCESS_FINE_LOCATION",
                                        "android.permission.READ_PHONE_STATE"
                                    ), 113, 11
                                )
                            }
                        }

                        16, 17 -> {
                            // Types 16 and 17 share request code 109. permissionType is passed
                            // along so the result can tell them apart.
                            AppUtils.requestPermissions(
                                target,
                                arrayOf(
                                    "android.permission.RECORD_AUDIO",
                                    "android.permission.MODIFY_AUDIO_SETTINGS"
                                ),
                                109,
                                target.permissionType
                            )
                        }

                        13 -> {
                            // From SDK 33 the legacy storage permissions are not requested, and
                            // type 13 is reported as granted at once.
                            if (Build.VERSION.SDK_INT >= 33) {
                                target.onPermissionGranted(13)
                            } else {
                                AppUtils.requestPermissions(
                                    target,
                                    arrayOf(
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE"
                                    ),
                                    104,
                                    13
                                )
                            }
                        }
                    }
                } else if (view.id == target.openSettingsButton.id) {
                    // If no activity can open the link, the exception is swallowed and the click
                    // does nothing.
                    try {
                        target.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://tutorials.example/adb/index.html")
                            )
                        )
                    } catch (ignored: Exception) {
                    }
                } else if (view.id == R.id.btn_ok) {
                    // firstLaunch is cleared before finish, so the flag is written even though the
                    // activity closes.
                    target.preferences.editor.putBoolean("firstLaunch", false).apply()
                    target.finish()
                }
            }
            // The launcher may be null, and then the click does nothing.
            20 -> {
                target as ActionPanel
                if (view.id == target.primaryButton.id) {
                    val listener: DraggableListener? = target.listener
                    if (listener != null) {
                        // State 7 calls prepareRecording before releasing resources, while state 2
                        // only releases. State 5 resumes and leaves the overlay in state 4; state
                        // 4 pauses and leaves it in state 5. Each tap therefore switches between
                        // the two.
                        when (target.state) {
                            2, 7 -> {
                                if (target.state == 7) {
                                    val constUserAgent = listener.service as ScreencastService
                                    constUserAgent.prepareRecording()
                                    ScreencastService.releaseResources(constUserAgent)
                                } else {
                                    val constUserAgent5 = listener.service as ScreencastService
                                    ScreencastService.releaseResources(constUserAgent5)
                                }
                            }
                            5 -> {
                                val constEncodingProfile = listener.service as ScreencastService
                                val recordManager = constEncodingProfile.screenRecorder
                                if (recordManager != null) {
                                    val screencastService = recordManager.serviceRef.service as ScreencastService
                                    val recordTimeHandleHelper = screencastService.watchdog
                                    if ((recordTimeHandleHelper != null) && (recordTimeHandleHelper.running)) {
                                        recordTimeHandleHelper.startTimer()
                                    }
                                    screencastService.overlay?.let {
                                        it.state = 4
                                        it.primaryButton.setImageResource(2131231175)
                                        it.statusText.setText(2131952167)
                                        if (it.pulseAnimator != null && it.pulseAnimator.isRunning) {
                                            it.pulseAnimator.resume()
                                        }
                                    }
                                    BroadcastUtils.sendBroadcast(screencastService, Intent("actionScreencastStatus").putExtra("stopScreencastStatusCode", 6))
                                    Logger2.log(ScreencastController::class.java.simpleName, "resumed")
                                    val recordingClock = recordManager.recordingClock
                                    if (recordingClock.paused) {
                                        // Clock values are in microseconds. Paused time is added
                                        // up when recording resumes. With pauseStart 1_000_000 and
                                        // a resume at 3_500_000, pausedDuration grows by 2_500_000
                                        // (2.5 s) and pauseStart goes back to 0.
                                        val micros = System.nanoTime() / 1000L
                                        recordingClock.pausedDuration += micros - recordingClock.pauseStart
                                        recordingClock.paused = false
                                        recordingClock.pauseStart = 0L
                                    }
                                    if (recordManager.audioEnabled) {
                                        val pauseClock = recordManager.pauseClock
                                        // The audio clock is adjusted only when audio is on and
                                        // its clock has started and is paused. This keeps its
                                        // paused total in step with the video clock.
                                        if (pauseClock.started && pauseClock.paused) {
                                            val micros2 = System.nanoTime() / 1000L
                                            pauseClock.pausedDuration += micros2 - pauseClock.pauseStart
                                            pauseClock.paused = false
                                            pauseClock.pauseStart = 0L
                                        }
                                    }
                                }
                            }
                            4 -> {
                                val constEdgeColor = listener.service as ScreencastService
                                val recordManager2 = constEdgeColor.screenRecorder
                                if (recordManager2 != null) {
                                    val screencastService2 = recordManager2.serviceRef.service as ScreencastService
                                    val manager2 = screencastService2.watchdog
                                    if ((manager2 != null) && (!manager2.running)) {
                                        manager2.handler.removeCallbacks(manager2.tickRunnable)
                                        manager2.baseTime = System.currentTimeMillis() - manager2.elapsedMillis
                                        manager2.running = true
                                    }
                                    val overlay = screencastService2.overlay
                                    if (overlay != null) {
                                        overlay.state = 5
                                        overlay.primaryButton.setImageResource(2131231185)
                                        overlay.statusText.setText(2131952210)
                                        if ((overlay.pulseAnimator != null) && (overlay.pulseAnimator.isRunning)) {
                                            overlay.pulseAnimator.pause()
                                        }
                                    }
                                    BroadcastUtils.sendBroadcast(screencastService2, Intent("actionScreencastStatus").putExtra("stopScreencastStatusCode", 5))
                                    Logger2.log(ScreencastController::class.java.simpleName, "paused")
                                    val screencastController = recordManager2.recordingClock
                                    if (!screencastController.paused) {
                                        // The start is stamped only when not already paused, so
                                        // repeated pause taps keep the first timestamp.
                                        screencastController.pauseStart = System.nanoTime() / 1000L
                                        screencastController.paused = true
                                    }
                                    if (recordManager2.audioEnabled) {
                                        val pauseClock2 = recordManager2.pauseClock
                                        // The audio clock is paused only if it has started,
                                        // matching the resume path.
                                        if (pauseClock2.started && !pauseClock2.paused) {
                                            pauseClock2.pauseStart = System.nanoTime() / 1000L
                                            pauseClock2.paused = true
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (view.id == target.stopButton.id) {
                    val listener: DraggableListener? = target.listener
                    // Stop, screenshot and hide all need the listener; without it those clicks are
                    // ignored.
                    if (listener != null) {
                        (listener.service as ScreencastService).stopRecording()
                    }
                } else if (view.id == target.screenshotButton.id) {
                    val listener: DraggableListener? = target.listener
                    if (listener != null) {
                        val constVideoQuality = listener.service as ScreencastService
                        val taskBarHelper = ObjectHolder(constVideoQuality, 28)
                        // The helper is created on first use and then reused by later screenshots.
                        if (constVideoQuality.recordingHelper == null) {
                            constVideoQuality.recordingHelper = RecordingHelper(constVideoQuality, taskBarHelper)
                        }
                        // The capture runs 500 ms after the tap, on the looper of the calling
                        // thread.
                        Handler().postDelayed(DeferredTask(constVideoQuality, 2), 500L)
                    }
                } else if (view.id == target.hideButton.id) {
                    val listener: DraggableListener? = target.listener
                    if (listener != null) {
                        (listener.service as ScreencastService).tearDown()
                    }
                }
            }

            22 -> {
                target as UsageAccessPrompt
                target.usageAccessLauncher.launch(Intent("android.settings.USAGE_ACCESS_SETTINGS"))
            }
            28 -> {
                target as ExpandableLinearLayout
                if (target.expanded) {
                    // An expanded layout is re-animated only when its height differs from the
                    // measured content. With content measured at 400 and a current height of 250,
                    // it animates to 400 by a delta of 150.
                    val i = target.contentView.measuredHeight
                    if (target.currentHeight != i) {
                        target.animateHeight(i, i - target.currentHeight, 0)
                    }
                } else {
                    // A collapsed layout expands; an expanded one never collapses from this click.
                    target.expand()
                }
            }
            else -> {
                // Every type not listed above is treated as an ActionDialog. Its own listener runs
                // first, and the dialog is dismissed after.
                val arg: ActionDialog = target as ActionDialog
                arg.clickListener.onClick(view)
                arg.dismiss()
            }
