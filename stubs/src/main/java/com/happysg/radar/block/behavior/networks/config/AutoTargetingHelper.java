package com.happysg.radar.block.behavior.networks.config;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Stand-in for create_radar 5's AutoTargetingHelper, where safe zones belong to a level. */
public final class AutoTargetingHelper {
	public record SafeZone(ServerLevel level, Vec3 center, double radius) {
	}

	/** Gone in create_radar 5: stands only so that the older adapter compiles. */
	public static boolean isInSafeZone(Vec3 pos, List<?> zones) {
		throw new NoSuchMethodError("AutoTargetingHelper.isInSafeZone(Vec3, List)");
	}

	public static boolean isInSafeZone(Vec3 pos, List<?> zones, ServerLevel level) {
		for (var zone : zones) {
			var safeZone = (SafeZone) zone;
			if (safeZone.level() == level && safeZone.center().distanceTo(pos) <= safeZone.radius()) {
				return true;
			}
		}
		return false;
	}
}
