/*
 * Changes CreateRadarsAdapter so its safe-zone checks call the AutoTargetingHelper overload that
 * also receives a ServerLevel. Each redirect handler takes the original call's Vec3 and List,
 * followed by a parameter of the target method from which it finds the level, and both pass
 * through one shared helper. With require = 0, a method lacking the call is left as is instead of
 * failing the mixin.
 */
package com.torleza.mixin.cbcaeronauticsmissiles;

import com.happysg.radar.block.behavior.networks.config.AutoTargetingHelper;
import com.squishy.cbcaeronauticsmissiles.content.radar.CreateRadarsAdapter;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the two-argument AutoTargetingHelper.isInSafeZone(Vec3, List) calls to the overload that also takes
 * the server level.
 */
@Mixin(value = CreateRadarsAdapter.class, remap = false)
public abstract class CreateRadarsAdapterMixin {

    /**
     * JVM descriptor of the static two-argument call that both redirects match; the Z return means
     * boolean.
     */
    @Unique
    private static final String OLD_IS_IN_SAFE_ZONE =
            "Lcom/happysg/radar/block/behavior/networks/config/AutoTargetingHelper;isInSafeZone(Lnet/minecraft/world/phys/Vec3;Ljava/util/List;)Z";

    /**
     * filterTracks: the level is taken from the target method's own ServerLevel argument.
     */
    @Redirect(method = "filterTracks", at = @At(value = "INVOKE", target = OLD_IS_IN_SAFE_ZONE), require = 0)
    private static boolean torleza$filterTracksSafeZone(Vec3 pos, List<?> zones, ServerLevel level) {
        return torleza$isInSafeZone(pos, zones, level);
    }

    @Redirect(method = "designateGround", at = @At(value = "INVOKE", target = OLD_IS_IN_SAFE_ZONE), require = 0)
    private static boolean torleza$designateGroundSafeZone(Vec3 pos, List<?> zones, CreateRadarsAdapter.NetworkView view) {
        // Here the level comes from the NetworkView parameter's controllerLevel().
        return torleza$isInSafeZone(pos, zones, view.controllerLevel());
    }

    @Unique
    private static boolean torleza$isInSafeZone(Vec3 pos, List<?> zones, ServerLevel level) {
        return AutoTargetingHelper.isInSafeZone(pos, zones, level);
    }
}
