/*
 * Draws and drives a two-state toggle whose thumb position is a float progress from 0 (off) to 1
 * (on), and persists game-profile options when it flips. Taps go through performClick and
 * setChecked, while horizontal drags move progress directly and settle on release. Both paths end
 * in setCheckedInternal, which updates the checked flag, drawable and accessibility state,
 * animates or snaps progress, and runs the listener. The listener branch casts the registered
 * listener to CallbackAdapter and its target to GameProfileActivity, then picks the preference to
 * write by comparing this view's id with that activity's switches. SavedState and
 * SavedStateCreator carry the checked flag across instance-state saves.
 */
package com.melbeto.gamemode.ui.switchbutton;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;

import com.melbeto.gamemode.R;
import com.melbeto.gamemode.ads.rewards.RewardActivity;
import com.melbeto.gamemode.ads.type.RewardType;
import com.melbeto.gamemode.fragment.game_launcher.fragment.mygames.GameProfileActivity;

import unnamed.CheckedChangeListener;
import unnamed.EmojiProcessor;
import unnamed.BaseTask;
import unnamed.AppPreferences;
import unnamed.GameProfileBinding;
import unnamed.ErrorHandler;
import unnamed.AnimationUpdateListener;
import unnamed.GameProfileSettings;
import unnamed.CallbackAdapter;

public final class CustomSwitch extends View {

    /**
     * Merged into the drawable state while checked, so state-list drawables can react to the on
     * state.
     */
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF trackRect = new RectF();
    /**
     * Pixels per dp, used by dpToPx for every size the switch measures and draws.
     */
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Distance in pixels a finger must move before a gesture counts as a drag or as a vertical
     * scroll.
     */
    public final int touchSlop;
    public final int trackOnColor;
    public final int trackOffColor;
    public final int thumbOffColor;
    public final int thumbOnColor;
    public final int rippleColor;
    public final ValueAnimator animator;

    public CheckedChangeListener checkedChangeListener;
    public boolean checked;
    public boolean dragging;
    /**
     * Thumb position from 0 (off) to 1 (on); it can sit between the two while dragging or
     * animating, but only checked decides the state passed to the listener.
     */
    public float progress;
    public float touchDownX;
    public float touchDownY;
    /**
     * Progress captured at ACTION_DOWN, so a drag is measured from where the thumb was rather than
     * from an end.
     */
    public float startProgress;

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trackOnColor = context.getColor(R.color.game_mode_accent);
        trackOffColor = context.getColor(R.color.game_mode_border);
        thumbOnColor = context.getColor(R.color.game_mode_surface);
        thumbOffColor = context.getColor(R.color.game_mode_text_secondary);
        // Accent color with a fixed translucent alpha for the focus/press halo
        rippleColor = (context.getColor(R.color.game_mode_accent) & 0x00FFFFFF) | 0x2E000000;
        animator = new ValueAnimator();
        animator.setDuration(180L);
        animator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
        animator.addUpdateListener(new AnimationUpdateListener(this, (byte) 4));
        // Only android:checked is read from XML; without attributes checked stays false.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked}, 0, 0);
            try {
                checked = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
        // Starts at the end matching checked, so the first draw shows no transition.
        progress = checked ? 1f : 0f;
        setClickable(true);
        setFocusable(true);
        setSaveEnabled(true);
        setMinimumWidth(dpToPx(56));
        setMinimumHeight(dpToPx(48));
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        // setStateDescription exists from API 30, so older releases get no spoken on/off text.
        if (Build.VERSION.SDK_INT >= 30) {
            String string = getContext().getString(checked ? R.string.switch_state_on : R.string.switch_state_off);
            setStateDescription(string);
        }
    }

    /**
     * Moves progress toward the end that checked selects. A gap under 0.001 snaps at once instead
     * of starting a near-zero animation. Otherwise the animation starts from the current progress,
     * so a release mid-drag at 0.7 slides from 0.7 to 1 rather than restarting from 0.
     */
    public final void animateToChecked() {
        float target = checked ? 1f : 0f;
        if (Math.abs(progress - target) < 0.001f) {
            animator.cancel();
            progress = target;
            invalidate();
            return;
        }
        animator.cancel();
        animator.setFloatValues(progress, target);
        animator.start();
    }

    /**
     * Converts dp to whole pixels; at density 2.5, 22 dp gives 55 px.
     */
    public final int dpToPx(int value) {
        return EmojiProcessor.roundToInt(value * density);
    }

    /**
     * Central state change: value is the new state, animate requests a transition, and notify
     * decides whether the listener runs. The listener and the accessibility event fire only when
     * value differs from the current state, so repeating the same state just re-syncs progress and
     * drawable state.
     */
    public final void setCheckedInternal(boolean value, boolean animate, boolean notify) {
        boolean changed = checked != value;
        checked = value;
        // Rebuilds drawable state so onCreateDrawableState adds or drops CHECKED_STATE_SET.
        refreshDrawableState();
        if (Build.VERSION.SDK_INT >= 30) {
            String string = getContext().getString(checked ? R.string.switch_state_on : R.string.switch_state_off);
            setStateDescription(string);
        }
        // Animates only when requested and visible, and on API 26 and later only when the system
        // has animators enabled; otherwise progress jumps straight to 0 or 1.
        if (animate && isShown() && (Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled())) {
            animateToChecked();
        } else {
            animator.cancel();
            progress = checked ? 1f : 0f;
            invalidate();
        }
        if (changed) {
            notifyListener:
            if (notify && checkedChangeListener != null) {
                CheckedChangeListener listener = checkedChangeListener;
                boolean enabled = checked;
                GameProfileActivity activity = (GameProfileActivity) ((CallbackAdapter) listener).target;
                int id = getId();
                GameProfileBinding binding = activity.binding;
                AppPreferences appPreferences = activity.appPreferences;
                GameProfileSettings settings = activity.settings;
                // Persist the toggled profile option that belongs to this switch
                if (id == binding.meterInfoSwitch.getId()) {
                    // Per-game options are stored under a key prefix joined with the profile's
                    // package name, so each game keeps its own value.
                    settings.meterInfoEnabled = enabled;
                    ((SharedPreferences.Editor) settings.editorHolder.editor)
                            .putBoolean("enableGameProfileMeterInfo_".concat(settings.packageName), enabled).apply();
                    activity.onProfileChanged();
                } else if (id == binding.crosshairSwitch.getId()) {
                    settings.crosshairEnabled = enabled;
                    ((SharedPreferences.Editor) settings.editorHolder.editor)
                            .putBoolean("enableGameProfileCrosshair_".concat(settings.packageName), enabled).apply();
                    activity.onProfileChanged();
                } else if (id == binding.gStatsSwitch.getId()) {
                    settings.gStatsEnabled = enabled;
                    ((SharedPreferences.Editor) settings.editorHolder.editor)
                            .putBoolean("enableGameProfileGStats_".concat(settings.packageName), enabled).apply();
                    activity.onProfileChanged();
                } else if (id == activity.rotationLockSwitch.getId()) {
                    // Turning rotation lock on needs permission to write system settings. Without
                    // it, a permission request is made and the switch is set back to off. That
                    // setChecked(false) re-enters this method with notify on and reaches the else
                    // branch with enabled false, which writes false to the global preference.
                    if (enabled && !Settings.System.canWrite(activity)) {
                        activity.requestPermission(105);
                        activity.rotationLockSwitch.setChecked(false);
                    } else {
                        ((SharedPreferences.Editor) appPreferences.getGlobalSettings().getEditorHolder().editor)
                                .putBoolean("panelEnableRotationLockMode", enabled).apply();
                        settings.setRotationLockEnabled(enabled);
                        activity.onProfileChanged();
                    }
                } else if (id == activity.doNotDisturbSwitch.getId()) {
                    // Only enabling needs notification policy access; disabling is applied
                    // directly.
                    if (enabled) {
                        NotificationManager notificationManager =
                                (NotificationManager) activity.getSystemService("notification");
                        if (!notificationManager.isNotificationPolicyAccessGranted()) {
                            activity.requestPermission(106);
                            activity.doNotDisturbSwitch.setChecked(false);
                            // Leaves the listener block after the reset. The nested
                            // setChecked(false) has already stored the disabled state, and the
                            // accessibility event below still fires.
                            break notifyListener;
                        }
                    }
                    settings.setDoNotDisturbEnabled(enabled);
                    activity.onProfileChanged();
                } else {
                    if (id == binding.soundVizSwitch.getId()) {
                        settings.soundVizEnabled = enabled;
                        ((SharedPreferences.Editor) settings.editorHolder.editor)
                                .putBoolean("enableGameProfileSoundViz_".concat(settings.packageName), enabled).apply();
                    } else if (id == binding.elneLorSwitch.getId()) {
                        // Disabling goes through directly. Enabling needs an active
                        // GAMEMODE_NET_OPTIMIZER reward or premium; otherwise the reward screen
                        // opens and the switch reverts, and that nested call stores false.
                        if (!enabled) {
                            settings.elneLorEnabled = false;
                            ((SharedPreferences.Editor) settings.editorHolder.editor)
                                    .putBoolean("enableGameProfileElneLor_".concat(settings.packageName), false)
                                    .apply();
                        } else if (!appPreferences.getRewardStore().isRewardActive("GAMEMODE_NET_OPTIMIZER")
                                && !appPreferences.getBillingStore().isPremium()) {
                            Intent intent = new Intent(activity, RewardActivity.class);
                            intent.putExtra("featureName", RewardType.GAMEMODE_NET_OPTIMIZER);
                            activity.startActivity(intent);
                            binding.elneLorSwitch.setChecked(false);
                        } else {
                            settings.elneLorEnabled = true;
                            ((SharedPreferences.Editor) settings.editorHolder.editor)
                                    .putBoolean("enableGameProfileElneLor_".concat(settings.packageName), true)
                                    .apply();
                        }
                    } else if (id == binding.hapticSwitch.getId()) {
                        settings.hapticEnabled = enabled;
                        ((SharedPreferences.Editor) settings.editorHolder.editor)
                                .putBoolean("enableGameProfileHaptic_".concat(settings.packageName), enabled).apply();
                    }
                    // Runs for the sound-viz, elneLor and haptic switches, and also when the id
                    // matches none of them, so a profile refresh follows even a rejected elneLor
                    // enable.
                    activity.onProfileChanged();
                }
            }
            // Sent after every real change, whether or not the listener ran.
            sendAccessibilityEvent(2048);
        }
    }

    /**
     * Public toggle: animates only once the view has been laid out, and notifies the listener on
     * change.
     */
    public final void setChecked(boolean value) {
        setCheckedInternal(value, isLaidOut(), true);
    }

    public final void setOnCheckedChangeListener(CheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return "android.widget.Switch";
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that merging CHECKED_STATE_SET fits in the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops a running animation so it does not keep updating a detached view.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is at most 52 dp wide and 30 dp tall, centred in the padded area. At density 2
        // on a wide view, the track is 104×60 px, the thumb 48 px and the inset 6 px. Travel is
        // then 104−12−48 = 44 px, so the thumb centre moves from left+30 to left+74.
        float pl = getPaddingLeft();
        float pr = getWidth() - getPaddingRight();
        float pt = getPaddingTop();
        float pb = getHeight() - getPaddingBottom();
        float centerY = (pt + pb) / 2f;
        float trackWidth = Math.min(dpToPx(52), pr - pl);
        float trackHeight = dpToPx(30);
        float trackCenterX = (pl + pr) / 2f;
        float left = trackCenterX - trackWidth / 2f;
        float top = centerY - trackHeight / 2f;
        trackRect.set(left, top, left + trackWidth, top + trackHeight);
        // A disabled switch draws track, thumb and halo at alpha 105 of 255.
        int alpha = isEnabled() ? 255 : 105;
        // Passes progress to blendColor between the off and on colours, so the track colour
        // follows the thumb mid-drag.
        trackPaint.setColor(ErrorHandler.blendColor(trackOffColor, progress, trackOnColor));
        trackPaint.setAlpha(alpha);
        canvas.drawRoundRect(trackRect, trackHeight / 2f, trackHeight / 2f, trackPaint);
        float thumb = dpToPx(24);
        float inset = dpToPx(3);
        // Clamped at 0 so a very narrow track cannot move the thumb backwards.
        float travel = Math.max(0f, trackWidth - inset * 2f - thumb);
        // In right-to-left layout (direction 1), progress is mirrored so the on position sits at
        // the left.
        float fraction = getLayoutDirection() == 1 ? 1f - progress : progress;
        float cx = left + inset + thumb / 2f + travel * fraction;
        float cy = centerY;
        if (isPressed() || isFocused()) {
            ripplePaint.setColor(rippleColor);
            // Scales the halo's own alpha (46) by the enabled alpha: 46 × 105 / 255 = 18 when
            // disabled.
            ripplePaint.setAlpha((rippleColor >>> 24) * alpha / 255);
            canvas.drawCircle(cx, cy, thumb / 2f + dpToPx(7), ripplePaint);
        }
        thumbPaint.setColor(ErrorHandler.blendColor(thumbOffColor, progress, thumbOnColor));
        thumbPaint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, thumb / 2f, thumbPaint);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports checkable and checked so accessibility services announce an on/off control.
        info.setClassName(getAccessibilityClassName());
        info.setCheckable(true);
        info.setChecked(checked);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 56×48 dp plus padding, and resolveSizeAndState applies exact or at-most limits
        // from the parent.
        int desiredWidth = dpToPx(56) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = dpToPx(48) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(desiredWidth, widthMeasureSpec, 0), resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // States not produced by onSaveInstanceState go to the superclass unchanged.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restores without animation or listener call, so restoring does not rewrite preferences
        // or start permission flows.
        setCheckedInternal(savedState.checked, false, false);
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        // Thumb position depends on layout direction, so a redraw is needed when it changes.
        invalidate();
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.checked = checked;
        return savedState;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Disabled switches ignore touches and report them unhandled.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                startProgress = progress;
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchDownX;
                float dy = event.getY() - touchDownY;
                // A drag starts only after horizontal movement beyond touch slop that also
                // outweighs vertical movement. The parent is then told not to intercept, so a
                // scrolling container does not take the gesture.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                } else if (!dragging && Math.abs(dy) > touchSlop) {
                    setPressed(false);
                    return false;
                }
                if (dragging) {
                    float direction = getLayoutDirection() == 1 ? -1f : 1f;
                    // 22 dp of finger travel spans the full 0–1 range. At density 2 that is 44 px,
                    // so a 22 px move from a start of 0 gives progress 0.5. The divisor is kept at
                    // least 1 px.
                    float travel = Math.max(1f, dpToPx(22));
                    progress = BaseTask.coerceIn(startProgress + (direction * dx / travel), 0f, 1f);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                ViewParent parent2 = getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                }
                setPressed(false);
                if (dragging) {
                    // A drag settles on whichever half the thumb ended in, and exactly 0.5 counts
                    // as on. Sound and haptic feedback play only when the state actually flips.
                    boolean value = progress >= 0.5f;
                    boolean changed = value != checked;
                    setCheckedInternal(value, true, true);
                    if (changed) {
                        playSoundEffect(0);
                        performHapticFeedback(4);
                    }
                } else {
                    // Without a drag, the touch counts as a tap and toggles through performClick.
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                ViewParent parent3 = getParent();
                if (parent3 != null) {
                    parent3.requestDisallowInterceptTouchEvent(false);
                }
                setPressed(false);
                dragging = false;
                // Cancel keeps the current state and slides progress back to its matching end.
                animateToChecked();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public final boolean performClick() {
        // Toggles first; super.performClick then runs any click listener and the click
        // accessibility event, and true marks the click as handled.
        setChecked(!checked);
        performHapticFeedback(4);
        super.performClick();
        return true;
    }

    /**
     * Parcelable saved state that adds the checked flag on top of the superclass state.
     */
    public static final class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
        public boolean checked;

        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable source) {
            super(source);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Stored as the int 1 or 0. SavedStateCreator reads it right after the superclass
            // data, so the two orders must match.
            out.writeInt(checked ? 1 : 0);
        }
    }
}
