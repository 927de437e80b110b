/*
 * Built from a bare id and version string, unlike NeoForge's ModInfo.
 */
package net.neoforged.fml.loading.moddiscovery;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/** Stand-in for NeoForge's ModInfo: a mod's id and version. */
public class ModInfo {
	private final String modId;
	private final ArtifactVersion version;

	public ModInfo(String modId, String version) {
		this.modId = modId;
		this.version = new DefaultArtifactVersion(version);
	}

	public String getModId() {
		return modId;
	}

	public ArtifactVersion getVersion() {
		return version;
	}
}
