// Stand-in for NeoForge's loader: applies the mod's mixins with the real Mixin library; not shipped.
package net.neoforged.fml.loading;

import java.io.*;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class StandInLauncher extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = StandInLauncher.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;
    private static ClassLoader game;

    public static void main(final String[] args) throws Exception {
        // Mixin boots once per JVM.
        if (game == null) game = boot();
        // The mod class is constructed by a fixed name through its no-argument constructor,
        // whereas NeoForge finds mod classes by their @Mod annotation.
        Class.forName("dev.community.omnifix.OmniFix", true, game).getConstructor().newInstance();
        Class.forName("net.minecraft.client.main.Main", true, game).getMethod("main", String[].class)
                .invoke(null, (Object) args);
    }

    private static ClassLoader boot() throws Exception {
        MixinBootstrap.init();
        final String toml = new String(read("META-INF/neoforge.mods.toml"));
        // The greedy leading pattern keeps only the last config = "..." value in the file, whereas
        // NeoForge adds every mixin config the file lists.
        Mixins.addConfiguration(toml.replaceAll("(?s).*config\\s*=\\s*\"(.+?)\".*", "$1"));
        // Mixin applies its configs only from these phases on, which no public method enters.
        final var phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        return new ClassLoader(PARENT) {
            protected Class<?> loadClass(final String name, final boolean resolve)
                    throws ClassNotFoundException {
                if (name.startsWith("java") || name.startsWith("org.")
                        || name.startsWith(StandInLauncher.class.getName())) return super.loadClass(name, resolve);
                final Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                final byte[] bytes = transformer.transformClassBytes(name, name, read(name.replace('.', '/') + ".class"));
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
    }

    private static byte[] read(final String resource) {
        try (InputStream in = PARENT.getResourceAsStream(resource)) {
            return in.readAllBytes();
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void offer(final IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
        super.offer(internal);
    }

    public String getName() { return "StandInLauncher"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(final String name) { return PARENT.getResourceAsStream(name); }
    public ClassNode getClassNode(final String name) { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(final String name, final boolean transform) { return getClassNode(name, transform, 0); }

    /**
     * The transform flag is ignored, so nodes always come from the untransformed class file,
     * unlike Mixin's contract, where true asks for transformers to be run.
     */
    public ClassNode getClassNode(final String name, final boolean transform, final int flags) {
        final ClassNode node = new ClassNode();
        new ClassReader(read(name.replace('.', '/') + ".class")).accept(node, flags);
        return node;
    }

    // Keys are made anew for each look-up.
    private record Key(String name) implements IPropertyKey { }

    public IPropertyKey resolveKey(final String name) { return new Key(name); }
    public <T> T getProperty(final IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(final IPropertyKey key, final Object value) { PROPERTIES.put(key, value); }
    public String getPropertyString(final IPropertyKey key, final String fallback) { return getProperty(key, fallback); }

    public <T> T getProperty(final IPropertyKey key, final T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
}
