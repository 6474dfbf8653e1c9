// Stand-in for Fabric Loader: it boots Mixin, loads the game and the mod through Mixin's transformer,
// runs the entrypoints of fabric.mod.json, then the game or, with -Dfabric-api.datagen, the data generators.
package net.fabricmc.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

public final class Launcher {
	private static IMixinTransformer transformer;

	public static void main(String[] args) throws Exception {
		launch(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
	}

	/** Each launch has a class loader of its own, so no state outlives it. */
	public static void launch(BufferedReader in, PrintStream out) throws Exception {
		JsonObject mod = new JsonParser().parse(new InputStreamReader(resource("fabric.mod.json"), StandardCharsets.UTF_8))
				.getAsJsonObject();
		boot(mod);
		ClassLoader loader = new ClassLoader(Launcher.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith("net.minecraft.") && !name.startsWith("com.github.cyverio.")) {
					return super.loadClass(name, resolve);
				}
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
					loaded = defineClass(name, bytes, 0, bytes.length);
				}
				return loaded;
			}
		};
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		create(loader, entrypoints, "main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		create(loader, entrypoints, "client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		// Here the data-generation entrypoints only count packs and nothing is written, while
		// Fabric API's data generation writes the generated files.
		if (System.getProperty("fabric-api.datagen") != null) {
			FabricDataGenerator generator = new FabricDataGenerator();
			create(loader, entrypoints, "fabric-datagen", DataGeneratorEntrypoint.class)
					.forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
			out.println("Data generation created " + generator.getPackCount() + " pack(s)");
		} else {
			loader.loadClass("net.minecraft.client.main.Main").getMethod("run", BufferedReader.class, PrintStream.class)
					.invoke(null, in, out);
		}
	}

	/** Mixin boots once a JVM. */
	private static synchronized void boot(JsonObject mod) throws ReflectiveOperationException {
		if (transformer != null) return;
		System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
		System.setProperty("mixin.service", Service.class.getName());
		MixinBootstrap.init();
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		// This stub always sets the side to CLIENT, whereas Fabric Loader sets it from the
		// environment it is launched in.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		transformer = ((Service) MixinService.getService()).createTransformer();
	}

	private static <T> List<T> create(ClassLoader loader, JsonObject entrypoints, String key, Class<T> type)
			throws ReflectiveOperationException {
		List<T> created = new ArrayList<>();
		// Each key read here must be present and must list plain class-name strings. Fabric Loader
		// also accepts absent keys and entries given as objects with a value field.
		for (JsonElement name : entrypoints.getAsJsonArray(key)) {
			created.add(type.cast(loader.loadClass(name.getAsString()).getDeclaredConstructor().newInstance()));
		}
		return created;
	}

	private static InputStream resource(String name) {
		return Launcher.class.getClassLoader().getResourceAsStream(name);
	}

	private static byte[] bytes(String className) throws ClassNotFoundException {
		try (InputStream in = resource(className.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(className);
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(className, e);
		}
	}

	public static final class Service extends MixinServiceAbstract implements IClassBytecodeProvider {
		@Override
		public String getName() {
			return "Fabric Loader stand-in";
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public IClassProvider getClassProvider() {
			return null;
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
			return resource(name);
		}

		@Override
		protected ILogger createLogger(String name) {
			return new LoggerAdapterConsole(name);
		}

		@Override
		public ClassNode getClassNode(String name) throws ClassNotFoundException {
			return getClassNode(name, true);
		}

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
			return getClassNode(name, runTransformers, 0);
		}

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
			ClassNode node = new ClassNode();
			new ClassReader(bytes(name)).accept(node, readerFlags);
			return node;
		}

		IMixinTransformer createTransformer() {
			return getInternal(IMixinTransformerFactory.class).createTransformer();
		}
	}

	public static final class Properties implements IGlobalPropertyService {
		private final Map<IPropertyKey, Object> values = new HashMap<>();

		private record Key(String name) implements IPropertyKey {}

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
			values.put(key, value);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) values.getOrDefault(key, defaultValue);
		}

		@Override
		public String getPropertyString(IPropertyKey key, String defaultValue) {
			return Objects.toString(values.get(key), defaultValue);
		}
	}
}
