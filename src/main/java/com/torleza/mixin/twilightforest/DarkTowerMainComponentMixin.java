/*
 * Wraps the Container.setItem call in Twilight Forest's dark tower makeFurnacePillar so that, when
 * the furnace container is null, no item is placed and no NullPointerException is thrown.
 */
package com.torleza.mixin.twilightforest;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(targets = "twilightforest.world.components.structures.darktower.DarkTowerMainComponent", remap = false)
public abstract class DarkTowerMainComponentMixin {
    @WrapOperation(
        method = "makeFurnacePillar",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/Container;setItem(ILnet/minecraft/world/item/ItemStack;)V"
        )
    )
    private void torleza$skipMissingFurnace(Container furnace, int slot, ItemStack stack, Operation<Void> original) {
        // A non-null container gets the original call with its slot and stack unchanged.
        if (furnace != null) {
            original.call(furnace, slot, stack);
        }
    }
}
