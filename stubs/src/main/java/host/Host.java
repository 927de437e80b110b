/*
 * Boots Mixin with Host as its service and runs host.Scene through LOADER. main lists each
 * id=version argument as its own mod file and sets mixin.service before MixinBootstrap.init, so
 * Mixin uses Host. offer keeps the transformer that LOADER then runs on each GAME class.
 */
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.fml.loading.moddiscovery.ModFileInfo;
import net.neoforged.fml.loading.moddiscovery.ModInfo;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Stand-in for NeoForge's loader and launcher: lists the mods given as id=version, boots Mixin on the config named in
 * META-INF/neoforge.mods.toml, and runs the scene through a class loader that applies the mixins.
 */
public class Host extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static final List<String> GAME = List.of("net.minecraft.", "com.mojang.", "com.torleza.", "com.happysg.",
			"com.squishy.", "twilightforest.", "host.Scene");
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private static IMixinTransformer transformer;

	private static final ClassLoader LOADER = new ClassLoader(Host.class.getClassLoader()) {
		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Other names, and GAME names that have no class file, go to the parent loader
			// untransformed.
			var in = GAME.stream().anyMatch(name::startsWith) ? getResourceAsStream(name.replace('.', '/') + ".class") : null;
			if (in == null) {
				return super.loadClass(name, resolve);
			}
			synchronized (getClassLoadingLock(name)) {
				try (in) {
					var loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					var bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
					return defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
	};

	public static void main(String[] args) throws Exception {
		var files = new ArrayList<ModFileInfo>();
		for (var arg : args) {
			var mod = arg.split("=", 2);
			files.add(new ModFileInfo(List.of(new ModInfo(mod[0], mod[1]))));
		}
		LoadingModList.of(files);
		var toml = new String(LOADER.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes());
		System.setProperty("mixin.service", Host.class.getName());
		MixinBootstrap.init();
		// Keeps only the last [[mixins]] config, because the leading .* is greedy, whereas
		// NeoForge adds all of them; when nothing matches, the whole file text is passed on as the
		// name.
		Mixins.addConfiguration(toml.replaceAll("(?s).*\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\".*", "$1"));
		var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		MixinExtrasBootstrap.init();
		LOADER.loadClass("host.Scene").getMethod("run").invoke(null);
	}

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) {
			transformer = factory.createTransformer();
		}
		super.offer(internal);
	}

	@Override
	public String getName() {
		return "Host";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return LOADER.getResourceAsStream(name);
	}

	@Override
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return Class.forName(name, true, LOADER);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, LOADER);
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, Host.class.getClassLoader());
	}

	@Override
	public ClassNode getClassNode(String name) throws IOException {
		return getClassNode(name, true, ClassReader.EXPAND_FRAMES);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
		return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
		// runTransformers is ignored: the node is always read from the untransformed class file.
		var node = new ClassNode();
		new ClassReader(LOADER.getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
		return node;
	}

	private record Key(String name) implements IPropertyKey {
	}

	@Override
	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	@Override
	public <T> T getProperty(IPropertyKey key) {
		return getProperty(key, null);
	}

	@Override
	public void setProperty(IPropertyKey key, Object value) {
		PROPERTIES.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) PROPERTIES.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		var value = PROPERTIES.getOrDefault(key, defaultValue);
		return value == null ? null : value.toString();
	}
}
