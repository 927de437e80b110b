/*
 * Each check installs a new LoadingModList through applies, then asks
 * TorleZaMixinPlugin.shouldApplyMixin about one mixin class name. The checks cover mixins tied to
 * a mod by their package and the create_radar version floor of the radar mixin.
 */
package com.torleza.mixin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

import org.junit.Test;

public class TorleZaMixinPluginTest {
	private static final String RADAR = "com.torleza.mixin.cbcaeronauticsmissiles.CreateRadarsAdapterMixin";
	private final TorleZaMixinPlugin plugin = new TorleZaMixinPlugin();

	/**
	 * Puts every given mod in one file and replaces the shared list, so a check never sees mods
	 * from an earlier one; the target class argument is passed as null.
	 */
	private boolean applies(String mixin, ModInfo... modsInOneFile) {
		LoadingModList.of(List.of(new ModFileInfo(List.of(modsInOneFile))));
		return plugin.shouldApplyMixin(null, mixin);
	}

	@Test
	public void mixinNeedsTheModOfItsSubpackage() {
		assertFalse(applies("com.torleza.mixin.twilightforest.DarkTowerMainComponentMixin", new ModInfo("minecraft", "1.21.1")));
		assertTrue(applies("com.torleza.mixin.minecraft.EntityMixin", new ModInfo("minecraft", "1.21.1")));
		// A mixin directly in com.torleza.mixin applies even when no mod is listed.
		assertTrue(applies("com.torleza.mixin.BaseMixin"));
		assertTrue(applies("minecraft.EntityMixin", new ModInfo("minecraft", "1.21.1")));
	}

	@Test
	public void radarMixinNeedsCreateRadarFiveOrNewer() {
		var missiles = new ModInfo("cbcaeronauticsmissiles", "1.0.0");
		assertTrue(applies(RADAR, missiles, new ModInfo("create_radar", "5.0.0")));
		assertFalse(applies(RADAR, missiles, new ModInfo("create_radar", "4.9.0")));
		// A higher cbcaeronauticsmissiles version does not make up for create_radar 4.9.0.
		assertFalse(applies(RADAR, new ModInfo("cbcaeronauticsmissiles", "6.0.0"), new ModInfo("create_radar", "4.9.0")));
		assertFalse(applies(RADAR, missiles));
	}
}
