package com.torleza.mixin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;

import org.apache.maven.artifact.versioning.InvalidVersionSpecificationException;
import org.apache.maven.artifact.versioning.VersionRange;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Gates each mixin on the presence of the mod named by its subpackage. Mixins can declare further
 * requirements through {@link #EXTRA_REQUIREMENTS}.
 */
public final class TorleZaMixinPlugin implements IMixinConfigPlugin {
	private static final String PACKAGE = "com.torleza.mixin.";

	/** Per mixin name relative to {@link #PACKAGE}: mod id and version range (null for any) it also requires. */
	private static final Map<String, String[]> EXTRA_REQUIREMENTS = Map.of(
			"cbcaeronauticsmissiles.CreateRadarsAdapterMixin", new String[]{"create_radar", "[5,)"},
			"stalapi.CapeRenderLayerMixin", new String[]{"waveycapes", null}
	);

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		// Names outside PACKAGE are used whole, so their first segment is read as the mod id.
		String relative = mixinClassName.startsWith(PACKAGE) ? mixinClassName.substring(PACKAGE.length()) : mixinClassName;
		var dot = relative.indexOf('.');
		// The first segment names the required mod, any version. For example,
		// "stalapi.CapeRenderLayerMixin" needs "stalapi". A mixin directly in PACKAGE has no dot
		// and needs no mod.
		if (dot >= 0 && !isLoaded(relative.substring(0, dot), null)) {
			return false;
		}
		var extra = EXTRA_REQUIREMENTS.get(relative);
		// For example, CreateRadarsAdapterMixin also needs create_radar at version 5 or above.
		return extra == null || isLoaded(extra[0], extra[1]);
	}

	/** Whether a mod is loaded, at a version matching the given range; a null range matches any version. */
	private static boolean isLoaded(String modId, String versionRange) {
		var file = LoadingModList.get().getModFileById(modId);
		if (file == null) {
			return false;
		}
		if (versionRange == null) {
			return true;
		}
		try {
			var range = VersionRange.createFromVersionSpec(versionRange);
			// One mod file can carry several mods, so only the entry with this id is
			// version-checked.
			return file.getMods().stream()
					.filter(mod -> mod.getModId().equals(modId))
					.anyMatch(mod -> range.containsVersion(mod.getVersion()));
		} catch (InvalidVersionSpecificationException e) {
			// An unparsable range counts as not loaded, so the mixin is skipped rather than
			// failing.
			return false;
		}
	}

	@Override
	public void onLoad(String mixinPackage) {
	}

	@Override
	public String getRefMapperConfig() {
		return null;
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
	}

	@Override
	public List<String> getMixins() {
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}
}
