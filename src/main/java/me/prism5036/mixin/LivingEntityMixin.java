/*
 * Hooks both ends of class_1309's method_5773 for class_1657 instances that pass the
 * method_68878/method_7325 check: the value from method_5669 (air) is recorded before the vanilla
 * body runs, then rewritten after it. When method_5869 is true, air climbs by 5 up to method_5748
 * and, on the server side, the effects are swapped. Otherwise air drains by one from the recorded
 * value, and damage is dealt on reaching -20. The HEAD hook must run before the TAIL hook in each
 * tick, because the TAIL branch reads airAtTickStart.
 */
package me.prism5036.mixin;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    /**
     * Per-entity snapshot written at HEAD and read at TAIL of the same tick.
     */
    @Unique
    private int airAtTickStart;

    @Inject(method = "method_5773", at = @At("HEAD"))
    private void captureAirBeforeVanilla(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self instanceof class_1657 player) {
            if (player.method_68878() || player.method_7325()) {
                return;
            }
            // Snapshotting here means any change the vanilla body makes to the value is discarded,
            // since the out-of-water branch overwrites it from this figure.
            this.airAtTickStart = self.method_5669();
        }
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void handleAirAndDamage(CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;

        if (!(self instanceof class_1657 player)) {
            return;
        }

        if (player.method_68878() || player.method_7325()) {
            return;
        }

        // Only effect changes are limited to the side where method_8608 is false; the air
        // arithmetic runs on both sides.
        boolean isServer = !player.method_73183().method_8608();

        if (player.method_5869()) {
            // Increase Air (+5 per tick)
            self.method_5855(Math.min(self.method_5669() + 5, self.method_5748()));

            if (isServer) {
                // Remove the on-land effect
                if (player.method_6059(class_1294.field_5901)) {
                    player.method_6016(class_1294.field_5901);
                }

                // Give the first underwater effect (infinite)
                if (!player.method_6059(class_1294.field_5900)) {
                    // The existence checks keep these duration -1 effects from being re-added
                    // every tick.
                    player.method_6092(new class_1293(
                        class_1294.field_5900,
                        -1,
                        0,
                        false,  // Not ambient
                        false,  // Hide particles
                        true    // Show icon
                    ));
                }

                // Give the second underwater effect (infinite, amplifier 4)
                if (!player.method_6059(class_1294.field_5917)) {
                    player.method_6092(new class_1293(
                        class_1294.field_5917,
                        -1,
                        4,
                        false,  // Not ambient
                        false,  // Hide particles
                        true    // Show icon
                    ));
                }
            }
        } else {
            // Air drains from the value captured before vanilla ticked; every 20 ticks below zero deals damage
            int newAir = this.airAtTickStart - 1;

            // From a snapshot of 0, air goes -1, -2 … and on the twentieth tick reaches -20,
            // resets to 0 and deals 2.0 damage, so damage repeats every 20 ticks.
            if (newAir <= -20) {
                newAir = 0;
                // Damage uses the source from method_48923().method_48824() and is applied only
                // when method_73183 returns a class_3218.
                if (player.method_73183() instanceof class_3218 serverWorld) {
                    player.method_64397(serverWorld, player.method_48923().method_48824(), 2.0F);
                }
            }

            self.method_5855(newAir);

            // Mirrors the submerged branch: removes field_5900 and field_5917, then adds
            // field_5901 if it is absent.
            if (isServer) {
                // Remove the first underwater effect
                if (player.method_6059(class_1294.field_5900)) {
                    player.method_6016(class_1294.field_5900);
                }
                
                // Remove the second underwater effect
                if (player.method_6059(class_1294.field_5917)) {
                    player.method_6016(class_1294.field_5917);
                }

                // Give the on-land effect (infinite)
                if (!player.method_6059(class_1294.field_5901)) {
                    player.method_6092(new class_1293(
                        class_1294.field_5901,
                        -1,
                        0,
                        false,
                        false,
                        true
                    ));
                }
            }
        }
    }
}
