/*
 * One animator update listener shared by several views, where kind chooses how target is cast and
 * what each frame changes. Kind 0 advances a BoostParticleSystem simulation by real elapsed time:
 * it spawns, moves, fades and retires particles, and settles the system back to IDLE after a
 * finish. Every other kind copies the animator's value, fraction or play time into a field or
 * property of its target, and most then request a redraw. Kind 8 either invalidates a Dispatcher
 * or pushes progress to its layer, depending on its async mode.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.media3.ui.DefaultTimeBar;

import com.melbeto.gamemode.ui.CircleView;
import com.melbeto.gamemode.ui.GamerProgressBar;
import com.melbeto.gamemode.ui.switchbutton.CustomSwitch;
import com.melbeto.gamemode.widget.BoostIconView;
import com.melbeto.gamemode.widget.BoostRippleView;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte kind;

    public AnimationUpdateListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                BoostParticleSystem owner = (BoostParticleSystem) target;
                valueAnimator.getClass();
                long now = System.nanoTime();
                // After a reset lastFrameNanos is 0, so seeding it with now makes the first delta
                // zero instead of the whole nanoTime value.
                if (owner.lastFrameNanos == 0L) {
                    owner.lastFrameNanos = now;
                }
                float deltaSeconds = (now - owner.lastFrameNanos) / 1E9f;
                owner.lastFrameNanos = now;
                // Delta is capped at 0.033 s, so a long gap between frames advances particles by
                // at most one such step.
                if (deltaSeconds > 0.033f) deltaSeconds = 0.033f;

                float density = owner.scale;
                // Nothing is simulated before the view has a positive size or while IDLE, but
                // invalidate still keeps frames coming.
                if (owner.getWidth() <= 0 || owner.getHeight() <= 0) {
                    owner.invalidate();
                    return;
                }
                if (owner.state == AnimationState.IDLE) {
                    owner.invalidate();
                    return;
                }

                owner.elapsed += deltaSeconds;
                if (owner.state == AnimationState.RUNNING) {
                    // pulse swings between 0.82 and 1.0: sin is mapped to 0..1, scaled by 0.18 and
                    // offset by 0.82; at elapsed 0 it is 0.91.
                    float pulse = ((float) Math.sin(owner.elapsed * 1.35f) + 1f) * 0.5f * 0.18f + 0.82f;
                    // The accumulator carries fractional spawns across frames; e.g. spawnRate 1,
                    // pulse 1, delta 0.033 adds 1.386, so one particle spawns and 0.386 carries
                    // over.
                    owner.spawnAccumulator += owner.spawnRate * 42f * pulse * deltaSeconds;
                    while (owner.spawnAccumulator >= 1f) {
                        owner.spawnParticle(false);
                        owner.spawnAccumulator -= 1f;
                    }
                }

                int alive = 0;
                for (int i = 0; i < owner.particles.size(); i++) {
                    BoostParticle p = (BoostParticle) owner.particles.get(i);
                    if (!p.alive) continue;
                    // Settling particles no longer move or fade; they count as alive until
                    // settleElapsed reaches settleDuration, then they are retired.
                    if (p.settling) {
                        p.settleElapsed += deltaSeconds;
                        if (p.settleElapsed >= p.settleDuration) {
                            p.alive = false;
                            p.settling = false;
                            continue;
                        }
                        alive++;
                        continue;
                    }
                    p.age += deltaSeconds;
                    if (p.age >= p.lifetime) {
                        p.alive = false;
                        continue;
                    }
                    // progress is the particle's age as a 0..1 share of its lifetime, and it
                    // drives the fade and size curves below.
                    float progress = BaseTask.clamp(p.age / p.lifetime, 0f, 1f);
                    // drift closes a share of the gap to targetDrift each frame, and reaches it in
                    // one step once delta times 2.2 is 1 or more.
                    p.drift += (p.targetDrift - p.drift) * Math.min(1f, deltaSeconds * 2.2f);
                    float sway = (float)Math.sin(p.age * p.wobbleFreqA + p.wobblePhaseA) * p.wobbleAmpA
                            + (float)Math.sin(p.age * p.wobbleFreqB + p.wobblePhaseB) * p.wobbleAmpB;
                    p.baseX += p.xVelocity * deltaSeconds;
                    // Horizontal position is the moving baseX plus two independent sine wobbles
                    // and a faster 7.2 rad/s tail swing.
                    p.posX = p.baseX + sway + (float)Math.sin(p.age * 7.2f + p.wobblePhaseB) * p.tailAmp;
                    p.posY += p.drift * deltaSeconds;
                    float fadeIn = BoostParticleSystem.interpolate(0f, 0.12f, progress);
                    float fadeOut = BoostParticleSystem.interpolate(0.76f, 1f, progress);
                    // Alpha is fadeIn times one minus fadeOut, clamped to 0..1, with progress
                    // windows 0–0.12 and 0.76–1 passed to interpolate.
                    p.alpha = BaseTask.clamp(fadeIn * (1f - fadeOut), 0f, 1f);
                    float sizePulse = 1f + p.growth * BoostParticleSystem.interpolate(0f, 0.55f, progress);
                    float sizeFade = 1f - 0.1f * BoostParticleSystem.interpolate(0.88f, 1f, progress);
                    // Size is maxSize scaled by a growth term over the first 55% of progress and
                    // shrunk by up to 10% over the last 12%.
                    p.size = p.maxSize * sizePulse * sizeFade;

                    // While FINISHING each particle counts down its own settleTimeLeft; when that
                    // runs out it freezes at full alpha, with a size of at least 0.8 times
                    // density, and starts settling.
                    if (owner.state == AnimationState.FINISHING) {
                        p.settleTimeLeft -= deltaSeconds;
                        if (p.settleTimeLeft <= 0f) {
                            p.settling = true;
                            p.settleElapsed = 0f;
                            p.finalSize = Math.max(0.8f * density, p.size);
                            p.alpha = 1f;
                            alive++;
                            continue;
                        }
                    }
                    // A particle lying wholly above the top edge by more than 8 times density is
                    // retired.
                    if (p.posY + p.size < -8f * density) {
                        p.alive = false;
                        continue;
                    }
                    alive++;
                }

                // Once a finish leaves no live or settling particle, the system returns to IDLE,
                // cancels the settle animator and clears frame timing and the spawn accumulator,
                // so the next run starts from zero.
                if (owner.state == AnimationState.FINISHING && alive == 0) {
                    owner.state = AnimationState.IDLE;
                    if (owner.settleAnimator != null) owner.settleAnimator.cancel();
                    owner.settleAnimator = null;
                    owner.lastFrameNanos = 0L;
                    owner.spawnAccumulator = 0f;
                    owner.invalidate();
                }
                owner.invalidate();
                return;
            }
            case 1: {
                BoostIconView view = (BoostIconView) target;
                valueAnimator.getClass();
                float fraction = (Float) valueAnimator.getAnimatedValue();
                // Each unit of animated value adds 0.06 to icon scale and 0.18 to glow alpha; a
                // value of 0.5 gives 1.03 and 0.91.
                view.iconScale = 1.0f + fraction * 0.06f;
                view.glowAlpha = 0.82f + fraction * 0.18f;
                view.postInvalidateOnAnimation();
                return;
            }
            case 2: {
                BoostRippleView rv = (BoostRippleView) target;
                valueAnimator.getClass();
                rv.rippleProgress = (Float) valueAnimator.getAnimatedValue();
                rv.invalidate();
                return;
            }
            case 3: {
                CircleView cv = (CircleView) target;
                // The animated value is read as a packed int color and stored directly.
                int color = (Integer) valueAnimator.getAnimatedValue();
                cv.color = color;
                cv.invalidate();
                return;
            }
            case 4: {
                CustomSwitch s = (CustomSwitch) target;
                valueAnimator.getClass();
                float progress = (Float) valueAnimator.getAnimatedValue();
                s.progress = progress;
                s.invalidate();
                return;
            }
            case 5: {
                DefaultTimeBar tb = (DefaultTimeBar) target;
                float fraction = (Float) valueAnimator.getAnimatedValue();
                tb.F = fraction;
                tb.invalidate(tb.a);
                return;
            }
            case 6: {
                OverlayFader ov = (OverlayFader) target;
                float alpha = (Float) valueAnimator.getAnimatedValue();
                ov.overlay.setAlpha(alpha);
                return;
            }
            case 7: {
                GamerProgressBar pb = (GamerProgressBar) target;
                valueAnimator.getClass();
                float fraction = valueAnimator.getAnimatedFraction();
                long elapsed = valueAnimator.getCurrentPlayTime();
                // phase repeats every 1300 ms of play time, and secondaryIntensity is a triangle
                // wave from 0.6 at phases 0 and 1 up to 1.0 at 0.5; e.g. 650 ms gives phase 0.5
                // and intensity 1.0.
                float phase = (elapsed % 1300L) / 1300.0f;
                float secondaryIntensity = 0.6f + 0.4f * (1.0f - Math.abs(2.0f * phase - 1.0f));
                // The overall animated fraction becomes a rounded 0–100 value for the primary
                // progress.
                int primary = Math.round(fraction * 100);
                pb.update(primary, phase, secondaryIntensity, true);
                return;
            }
            case 8: {
                Dispatcher dispatcher = (Dispatcher) target;
                AsyncUpdateMode level = dispatcher.asyncMode;
                // A null asyncMode counts as AUTOMATIC; only ENABLED invalidates the dispatcher,
                // and every other mode sets the layer's progress directly.
                if ((level == null ? AsyncUpdateMode.AUTOMATIC : level) == AsyncUpdateMode.ENABLED) {
                    dispatcher.invalidateSelf();
                    return;
                }
                ProgressLayer cb = dispatcher.layer;
                if (cb != null) {
                    cb.setProgress(dispatcher.animator.animatedProgress());
                }
                return;
            }
            default: {
                FadeController ab = (FadeController) target;
                float value = (Float) valueAnimator.getAnimatedValue();
                // The value is scaled to a 0–255 alpha and truncated, so 0.5 gives 127; the raw
                // value is also kept in fadeLevel.
                int alpha = (int)(255.0f * value);
                ab.fadeTarget.setAlpha(alpha);
                ab.fadeLevel = value;
            }
        }
    }
}
