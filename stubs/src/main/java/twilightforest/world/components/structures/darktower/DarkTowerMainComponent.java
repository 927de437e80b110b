package twilightforest.world.components.structures.darktower;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the twilightforest mod's dark tower piece: fills the fuel slot of each furnace in a pillar. */
public class DarkTowerMainComponent {
	public void makeFurnacePillar(List<Container> furnaces, ItemStack fuel) {
		for (var furnace : furnaces) {
			furnace.setItem(1, fuel);
		}
	}
}
