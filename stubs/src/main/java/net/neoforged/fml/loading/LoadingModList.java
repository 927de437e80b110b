/*
 * of takes only mod files, unlike NeoForge's, and replaces what get returns.
 */
package net.neoforged.fml.loading;

import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

/** Stand-in for NeoForge's LoadingModList: the mod files found at launch, which the host fills. */
public class LoadingModList {
	private static LoadingModList instance;
	private final List<ModFileInfo> modFiles;

	private LoadingModList(List<ModFileInfo> modFiles) {
		this.modFiles = modFiles;
	}

	public static LoadingModList of(List<ModFileInfo> modFiles) {
		instance = new LoadingModList(modFiles);
		return instance;
	}

	public static LoadingModList get() {
		return instance;
	}

	public ModFileInfo getModFileById(String modId) {
		for (var file : modFiles) {
			for (var mod : file.getMods()) {
				if (mod.getModId().equals(modId)) {
					return file;
				}
			}
		}
		return null;
	}
}
