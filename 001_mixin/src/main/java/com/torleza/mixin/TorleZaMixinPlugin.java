/*
 * Decides, while mixins load, whether each mixin class in this config is applied, based on the
 * mods NeoForge has discovered. shouldApplyMixin strips the package prefix, treats the first
 * remaining segment as a mod id and asks isLoaded, then checks any EXTRA_REQUIREMENTS entry for
 * that mixin. isLoaded looks the id up in LoadingModList and, when given a Maven version range,
 * also tests the mod's version. The other interface methods do nothing or return null.
 */
package com.torleza.mixin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

import org.apache.maven.artifact.versioning.InvalidVersionSpecificationException;
import org.apache.maven.artifact.versioning.VersionRange;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Skips mixin classes whose target mod (named by the first subpackage) is not loaded, plus any extra mod and
 * version requirements listed per mixin. A null return from {@link #getMixins()} keeps the normal JSON mixin list.
 */
public final class TorleZaMixinPlugin implements IMixinConfigPlugin {

    private static final String PACKAGE = "com.torleza.mixin.";

    /**
     * Keys are mixin names with the prefix already stripped; each value is a mod id followed by a
     * Maven range spec, where "[5,)" means version 5 or newer with no upper bound.
     */
    private static final Map<String, String[]> EXTRA_REQUIREMENTS = Map.of(
            "cbcaeronauticsmissiles.CreateRadarsAdapterMixin", new String[] {"create_radar", "[5,)"});

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Strip the package prefix so the first segment names the mod, e.g.
        // "com.torleza.mixin.twilightforest.DarkTowerMainComponentMixin" gives
        // "twilightforest.DarkTowerMainComponentMixin" and mod id "twilightforest".
        String mixin = mixinClassName.startsWith(PACKAGE) ? mixinClassName.substring(PACKAGE.length()) : mixinClassName;
        // With no dot there is no mod segment, so only the extra requirement below decides.
        int dot = mixin.indexOf('.');
        if (dot >= 0 && !isLoaded(mixin.substring(0, dot), null)) {
            return false;
        }
        String[] extra = EXTRA_REQUIREMENTS.get(mixin);
        // For example CreateRadarsAdapterMixin applies only when cbcaeronauticsmissiles is present
        // and create_radar is at version 5 or above; names missing from the map pass here.
        return extra == null || isLoaded(extra[0], extra[1]);
    }

    private static boolean isLoaded(String modId, String versionRange) {
        ModFileInfo file = LoadingModList.get().getModFileById(modId);
        if (file == null) {
            return false;
        }
        if (versionRange == null) {
            return true;
        }
        try {
            VersionRange range = VersionRange.createFromVersionSpec(versionRange);
            // A mod file can hold several mods, so only the one whose id matches is
            // version-checked.
            return file.getMods().stream()
                    .filter(mod -> mod.getModId().equals(modId))
                    .anyMatch(mod -> range.containsVersion(mod.getVersion()));
        } catch (InvalidVersionSpecificationException ignored) {
            // An unparsable range counts as unmet, so the mixin is skipped instead of the
            // exception escaping.
            return false;
        }
    }

    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
