/*
 * A Runnable bound to the boost overlay service whose mode byte selects one of two actions. Mode 0
 * switches the service's particle system from running into its finishing phase: it gives each
 * active, unsettled particle a new randomized motion, dims it, resets the particles and restarts
 * the animator. Any other mode stops the service.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.melbeto.gamemode.service.BoostApplyingOverlayService;

public final class BoostAnimationRunnable implements Runnable {

    public final BoostApplyingOverlayService service;
    /**
     * Selects the action in run(); only 0 is distinguished, and every other value stops the
     * service.
     */
    public final byte mode;

    public BoostAnimationRunnable(@NonNull BoostApplyingOverlayService boostApplyingOverlayService, byte b) {
        mode = b;
        service =  boostApplyingOverlayService;
    }


    @Override
    public final void run() {
        byte mode = this.mode;
        BoostApplyingOverlayService s = this.service;

        switch (mode) {
            // Move a running boost animation into its finishing phase
            case 0:
                ParticleSystem system = s.particleSystem;
                if (system != null) {
                    RandomSource randomSource = system.random;

                    // Acts only on a running system, so a repeated call while it is finishing or
                    // idle changes nothing.
                    if (system.state == AnimationState.RUNNING) {
                        system.state = AnimationState.FINISHING;
                        // Restarts the phase clock so the finishing motion is timed from zero.
                        system.timeElapsed = 0.0F;
                        // Counts only the particles that get re-randomized, so the every-third
                        // rule below skips inactive and settled ones.
                        int boostLevel = 0;
                        for (Object o : system.particles) {
                            BoostParticle particle = (BoostParticle) o;

                            if (particle.active) {
                                boolean isSettled = particle.settled;

                                if (!isSettled) {
                                    float burstFactor;

                                    // Counts 0, 3, 6 and so on get the full burst. With factor 1
                                    // speed spans 0.05 to 0.6, and with 0.7 it spans 0.05 to
                                    // 0.435.
                                    if (boostLevel % 3 == 0) {
                                        burstFactor = 1.0F;
                                    } else {
                                        burstFactor = 0.7F;
                                    }

                                    particle.speedValue = 0.05F + randomSource.nextFloat() * 0.55F * burstFactor;
                                    particle.spread = 0.16F + randomSource.nextFloat() * 0.14F;
                                    particle.elapsed = 0.0F;
                                    particle.currentY = particle.baseY;

                                    particle.intensity *= 0.55F;
                                    particle.brightness *= 0.72F;
                                    particle.scale *= 0.85F;

                                    // Example: startY 0.2, speed 0.3 and spread 0.2 give minEnd
                                    // 0.78; an endY of 0.5 leaves a gap of 0.3, below 0.58, so
                                    // endY becomes 0.78.
                                    float minEnd = particle.startY + particle.speedValue + particle.spread + 0.08F;

                                    // Keep the end far enough from the start for the finishing motion
                                    if (particle.endY - particle.startY < particle.speedValue + particle.spread + 0.08F) {
                                        particle.endY = minEnd;
                                    }
                                    boostLevel++;
                                }
                            }
                        }

                        // Particles are reset after their new parameters are set and before the
                        // animator restarts.
                        system.resetParticles();
                        ValueAnimator animator = system.animator;
                        if (animator != null) animator.start();
                    }
                }
                break;

            default:
                int n = BoostApplyingOverlayService.instanceCount ;
                // Every mode other than 0 ends the overlay service.
                service.stopSelf();
                break;
        }
    }
}
