package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Level: a world, named by its dimension. */
public class Level {
	private final ResourceKey<Level> dimension;

	public Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}
}
