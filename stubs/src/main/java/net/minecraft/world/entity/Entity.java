/*
 * collide returns the movement unchanged, whereas Minecraft's clips it against collision shapes.
 */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: moves by a delta; this world has no blocks. */
public class Entity {
	private final Level level;
	private Vec3 position;
	private Vec3 deltaMovement = Vec3.ZERO;

	public Entity(Level level, Vec3 position) {
		this.level = level;
		this.position = position;
	}

	public void move(Vec3 movement) {
		position = position.add(collide(movement));
	}

	private Vec3 collide(Vec3 movement) {
		return movement;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public Vec3 position() {
		return position;
	}

	public Level level() {
		return level;
	}
}
