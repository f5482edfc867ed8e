// Stand-in for Forge's Loader, with the host's part: it loads one @Mod class on a side (client, or
// dedicated server) and posts Forge's start-up in order: construction, @SidedProxy fields,
// @Mod.EventBusSubscriber classes, pre-init, the block and item registry events, the model event
// (client), the mod's recipes, init, post-init. Settings (system properties, for load(Class)):
// standin.side (client|server), standin.configDir, standin.mods (partner mod ids, comma-separated).
package net.minecraftforge.fml.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraft.util.JsonUtils;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.IConditionFactory;
import net.minecraftforge.common.crafting.JsonContext;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistry;

public class Loader {
    private static final Set<String> MODS = new LinkedHashSet<>();
    private static final List<String> RECIPES = new ArrayList<>();
    private static String activeModId = "minecraft";
    private static Side side = Side.CLIENT;
    private static ForgeRegistry<Item> items = new ForgeRegistry<>(Item::getRegistryName);

    /**
     * Only the loaded mod and the partner ids count, so isModLoaded("forge") or
     * isModLoaded("minecraft") is false in this stub, while Forge also lists its own containers.
     */
    public static boolean isModLoaded(String modId) { return MODS.contains(modId); }

    public static Set<String> modIds() { return MODS; }

    /** The mod whose start-up is running; its id prefixes registry names. */
    public static String activeModId() { return activeModId; }

    public static Side side() { return side; }

    public static ForgeRegistry<Item> items() { return items; }

    /** The names of the recipes whose conditions all held. */
    public static List<String> recipes() { return RECIPES; }

    public static Object load(Class<?> modClass) {
        Side chosen = "server".equalsIgnoreCase(System.getProperty("standin.side", "client")) ? Side.SERVER : Side.CLIENT;
        String mods = System.getProperty("standin.mods", "").trim();
        return load(modClass, chosen, new File(System.getProperty("standin.configDir", "run/config")),
                mods.isEmpty() ? new String[0] : mods.split(","));
    }

    public static Object load(Class<?> modClass, Side onSide, File configDir, String... partnerMods) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) throw new IllegalArgumentException(modClass + " has no @Mod");
        MinecraftForge.EVENT_BUS.clear();
        NetworkRegistry.INSTANCE.reset();
        KeyBinding.clearAll();
        ClientRegistry.keyBindings().clear();
        ModelLoader.clear();
        RECIPES.clear();
        Minecraft.setInstance(onSide == Side.CLIENT ? new Minecraft() : null);
        side = onSide;
        MODS.clear();
        MODS.add(mod.modid());
        for (String partner : partnerMods) MODS.add(partner.trim());
        activeModId = mod.modid();
        try {
            Object instance = modClass.getDeclaredConstructor().newInstance();
            for (Field field : modClass.getDeclaredFields()) {
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy == null) continue;
                field.setAccessible(true);
                String type = onSide == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.set(null, Class.forName(type, true, modClass.getClassLoader()).getDeclaredConstructor().newInstance());
            }
            for (String path : filesOf(modClass, "")) {
                if (!path.endsWith(".class")) continue;
                Class<?> type = Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(onSide)
                        && (subscriber.modid().isEmpty() || subscriber.modid().equals(mod.modid())))
                    MinecraftForge.EVENT_BUS.register(type);
            }
            lifecycle(instance, new FMLPreInitializationEvent(configDir, LogManager.getLogger(mod.modid())));
            // This block registry is made anew and kept nowhere, so blocks registered here cannot
            // be looked up later, unlike Forge, which keeps them in its block registry.
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class, new ForgeRegistry<>(Block::getRegistryName)));
            items = new ForgeRegistry<>(Item::getRegistryName);
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, items));
            if (onSide == Side.CLIENT) MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
            loadRecipes(modClass, mod.modid());
            lifecycle(instance, new FMLInitializationEvent());
            lifecycle(instance, new FMLPostInitializationEvent());
            return instance;
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot load " + mod.modid(), e);
        } finally {
            activeModId = "minecraft";
        }
    }

    private static void lifecycle(Object mod, Object event) throws IllegalAccessException {
        for (Method method : mod.getClass().getMethods()) {
            if (!method.isAnnotationPresent(Mod.EventHandler.class) || method.getParameterCount() != 1
                    || method.getParameterTypes()[0] != event.getClass()) continue;
            try {
                method.invoke(mod, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    /** Keeps each recipe of assets/<modid>/recipes only when every one of its conditions holds. */
    private static void loadRecipes(Class<?> modClass, String modId) throws IOException, URISyntaxException, ReflectiveOperationException {
        String folder = "assets/" + modId + "/recipes/";
        Map<String, IConditionFactory> factories = new HashMap<>();
        JsonObject declared = readJson(modClass, folder + "_factories.json");
        if (declared != null && declared.has("conditions"))
            for (Map.Entry<String, JsonElement> entry : declared.getAsJsonObject("conditions").entrySet())
                factories.put(modId + ":" + entry.getKey(), (IConditionFactory) Class.forName(entry.getValue().getAsString(),
                        true, modClass.getClassLoader()).getDeclaredConstructor().newInstance());
        JsonContext context = new JsonContext(modId);
        for (String path : filesOf(modClass, folder)) {
            String file = path.substring(folder.length());
            // Files in subfolders of recipes are skipped here, whereas Forge walks the whole
            // folder and names those recipes with their sub-path.
            if (file.startsWith("_") || file.contains("/") || !file.endsWith(".json")) continue;
            JsonObject recipe = readJson(modClass, path);
            boolean kept = true;
            if (recipe.has("conditions"))
                for (JsonElement element : recipe.getAsJsonArray("conditions")) {
                    String type = JsonUtils.func_151200_h(element.getAsJsonObject(), "type");
                    IConditionFactory factory = factories.get(type);
                    BooleanSupplier test = factory == null ? null : factory.parse(context, element.getAsJsonObject());
                    // An unknown condition type aborts the whole load in this stub, while Forge
                    // logs the parse error and skips only that recipe.
                    if (test == null) throw new JsonSyntaxException("Unknown condition type: " + type + " in " + path);
                    // Every condition is parsed and tested even after one is false, whereas Forge
                    // stops at the first false condition and never reads the rest.
                    kept &= test.getAsBoolean();
                }
            if (kept) RECIPES.add(modId + ":" + file.substring(0, file.length() - 5));
        }
        Collections.sort(RECIPES);
    }

    private static JsonObject readJson(Class<?> modClass, String path) throws IOException {
        try (InputStream in = modClass.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The paths, relative to the mod's jar or class folder, of the files under the prefix. */
    private static List<String> filesOf(Class<?> modClass, String prefix) throws IOException, URISyntaxException {
        Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> paths = new ArrayList<>();
        if (Files.isDirectory(root)) {
            Path start = root.resolve(prefix);
            if (!Files.isDirectory(start)) return paths;
            try (Stream<Path> walk = Files.walk(start)) {
                paths.addAll(walk.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
                        .collect(Collectors.toList()));
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    JarEntry entry = e.nextElement();
                    if (!entry.isDirectory() && entry.getName().startsWith(prefix)) paths.add(entry.getName());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }
}
