/*
 * Both methods call the two-argument isInSafeZone, which the AutoTargetingHelper stub always
 * throws NoSuchMethodError from.
 */
package com.squishy.cbcaeronauticsmissiles.content.radar;

import com.happysg.radar.block.behavior.networks.config.AutoTargetingHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the missile mod's CreateRadarsAdapter, built against create_radar's older safe-zone API. */
public final class CreateRadarsAdapter {
	public record NetworkView(ServerLevel controllerLevel, List<?> safeZones) {
	}

	public static List<Vec3> filterTracks(ServerLevel level, List<Vec3> tracks, List<?> safeZones) {
		var kept = new ArrayList<Vec3>();
		for (var track : tracks) {
			if (!AutoTargetingHelper.isInSafeZone(track, safeZones)) {
				kept.add(track);
			}
		}
		return kept;
	}

	public static Vec3 designateGround(NetworkView view, Vec3 target) {
		return AutoTargetingHelper.isInSafeZone(target, view.safeZones()) ? null : target;
	}
}
