// Stand-in for the host (NeoForge and JEI): the loader. It reads each META-INF/neoforge.mods.toml on the
// classpath, finds the classes beside it by their annotations, constructs the @Mod classes of the mod ids
// listed there for this side with what their constructors ask for (mod bus, ModContainer, Dist),
// registers the @EventBusSubscriber classes on a new game bus, posts the registration and setup events
// on each mod bus, and on the client hands each @JeiPlugin its recipe transfer registration.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.load.RecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static List<ModContainer> load(Path gameDirectory, Dist dist) throws Exception {
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        PayloadRegistrar.TO_SERVER.clear();
        PayloadRegistrar.TO_CLIENT.clear();
        RecipeTransferRegistration.UNIVERSAL.clear();
        List<ModContainer> mods = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Class<?>> classes = scan(root);
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(in);
            }
            for (Config entry : toml.<List<Config>>get("mods")) {
                String modId = entry.get("modId");
                ModContainer container = new ModContainer(modId, gameDirectory);
                IEventBus modBus = BusBuilder.builder().build();
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist)) {
                        construct(type, modBus, container, dist);
                    }
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                        NeoForge.EVENT_BUS.register(type);
                    }
                }
                I18n.load(modId);
                // Only the sound event registry gets a RegisterEvent here, and each mod gets every
                // event before the next is constructed; NeoForge fires a RegisterEvent per
                // registry and runs each phase across all mods.
                modBus.post(new RegisterEvent(Registries.SOUND_EVENT));
                modBus.post(new RegisterPayloadHandlersEvent());
                if (dist == Dist.CLIENT) modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
                modBus.post(new FMLCommonSetupEvent());
                mods.add(container);
            }
            for (Class<?> type : classes) {
                // Only recipe transfer registration runs here; JEI also calls the plugin's other
                // registration methods.
                if (dist == Dist.CLIENT && type.isAnnotationPresent(JeiPlugin.class)) {
                    ((IModPlugin) type.getConstructor().newInstance()).registerRecipeTransferHandlers(new RecipeTransferRegistration());
                }
            }
        }
        return mods;
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }

    private static void construct(Class<?> type, IEventBus modBus, ModContainer container, Dist dist) throws Exception {
        Constructor<?> constructor = type.getConstructors()[0];
        // Other parameter types get null here, where NeoForge refuses such a constructor.
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(param -> param == IEventBus.class ? modBus : param == ModContainer.class ? container : param == Dist.class ? dist : null)
                .toArray();
        constructor.newInstance(args);
    }
}
