/*
 * Keeps only add, distanceTo and toString of Minecraft's Vec3.
 */
package net.minecraft.world.phys;

/** Stand-in for Minecraft's Vec3: an immutable vector. */
public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 add(Vec3 other) {
		return new Vec3(x + other.x, y + other.y, z + other.z);
	}

	public double distanceTo(Vec3 other) {
		return Math.hypot(Math.hypot(x - other.x, y - other.y), z - other.z);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
