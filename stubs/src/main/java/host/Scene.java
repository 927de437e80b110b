/*
 * Without the mixins, the moves add even 1e9 and NaN, the null furnace throws
 * NullPointerException, and filterTracks throws NoSuchMethodError; the catch blocks print these
 * instead of ending the run.
 */
package host;

import com.happysg.radar.block.behavior.networks.config.AutoTargetingHelper.SafeZone;
import com.squishy.cbcaeronauticsmissiles.content.radar.CreateRadarsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import twilightforest.world.components.structures.darktower.DarkTowerMainComponent;

/** The host's scene, loaded by the game loader: reaches each patched method and prints what came back. */
public class Scene {
	public static void run() {
		var overworld = new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft", "overworld")));
		var entity = new Entity(overworld, Vec3.ZERO);
		for (var delta : List.of(new Vec3(1, 2, 3), new Vec3(1e9, 0, 0), new Vec3(Double.NaN, 0, 0))) {
			entity.setDeltaMovement(delta);
			entity.move(delta);
			System.out.println("moved by " + delta + ": at " + entity.position() + ", delta " + entity.getDeltaMovement());
		}

		var filled = new ArrayList<String>();
		List<Container> furnaces = Arrays.asList((slot, stack) -> filled.add("lower"), null, (slot, stack) -> filled.add("upper"));
		try {
			new DarkTowerMainComponent().makeFurnacePillar(furnaces, new ItemStack("coal", 8));
			System.out.println("furnaces filled: " + filled);
		} catch (NullPointerException e) {
			System.out.println(e + ", furnaces filled: " + filled);
		}

		var inside = new Vec3(1, 0, 0);
		var outside = new Vec3(100, 0, 0);
		var nether = new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft", "the_nether")));
		var zones = List.of(new SafeZone(overworld, Vec3.ZERO, 10), new SafeZone(nether, outside, 10));
		try {
			System.out.println("tracks kept: " + CreateRadarsAdapter.filterTracks(overworld, List.of(inside, outside), zones));
			var view = new CreateRadarsAdapter.NetworkView(overworld, zones);
			System.out.println("targets: " + CreateRadarsAdapter.designateGround(view, inside) + ", "
					+ CreateRadarsAdapter.designateGround(view, outside));
		} catch (NoSuchMethodError e) {
			System.out.println(e);
		}
	}
}
