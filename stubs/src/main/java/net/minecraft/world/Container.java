package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Container: slots that hold items. */
public interface Container {
	void setItem(int slot, ItemStack stack);
}
