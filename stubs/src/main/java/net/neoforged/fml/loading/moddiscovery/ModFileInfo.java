package net.neoforged.fml.loading.moddiscovery;

import java.util.List;

/** Stand-in for NeoForge's ModFileInfo: one mod file and the mods it holds. */
public class ModFileInfo {
	private final List<ModInfo> mods;

	public ModFileInfo(List<ModInfo> mods) {
		this.mods = mods;
	}

	public List<ModInfo> getMods() {
		return mods;
	}
}
