/*
 * Cancels Entity.collide at its head when any axis of the requested movement exceeds 256 in
 * magnitude, zeroing the entity's velocity and returning a zero vector instead.
 */
package com.torleza.mixin.minecraft;

import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Drops movement deltas far beyond any honest physics step, which would otherwise freeze the
 * server, and logs them at most once every ten seconds.
 */
@Mixin(value = Entity.class, remap = false)
public abstract class EntityMixin {
	@Unique
	private static final double TORLEZA$MAX_MOVE = 256.0;

	@Unique
	private static final Logger TORLEZA$LOGGER = LogUtils.getLogger();

	/**
	 * Static, so one throttle covers every entity; it starts at zero, so the first drop always
	 * logs.
	 */
	@Unique
	private static long torleza$lastReport;

	@Inject(method = "collide", at = @At("HEAD"), cancellable = true)
	private void torleza$dropRunawayMovement(Vec3 movement, CallbackInfoReturnable<Vec3> cir) {
		if (Math.abs(movement.x) <= TORLEZA$MAX_MOVE
				&& Math.abs(movement.y) <= TORLEZA$MAX_MOVE
				&& Math.abs(movement.z) <= TORLEZA$MAX_MOVE) {
			return;
		}
		// The double cast reaches the Entity this mixin is applied to.
		var self = (Entity) (Object) this;
		// Clearing stored velocity as well keeps the oversized delta from persisting.
		self.setDeltaMovement(Vec3.ZERO);
		cir.setReturnValue(Vec3.ZERO);

		long now = System.currentTimeMillis();
		// A drop at 15 000 ms after one logged at 8 000 ms is 7 000 apart and stays silent.
		if (now - torleza$lastReport > 10_000) {
			torleza$lastReport = now;
			TORLEZA$LOGGER.warn(
					"Dropped a movement of {} for {} at {} in {}, which would have frozen the server",
					movement, self, self.position(), self.level().dimension().location());
		}
	}
}
