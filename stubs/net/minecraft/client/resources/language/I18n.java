// Stand-in for the host (Minecraft): the English names of translation keys, read from each mod's
// assets/<modid>/lang/en_us.json. A key without a name stands for itself, as in the game.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static final Map<String, String> NAMES = new HashMap<>();

    public static void load(String modId) throws IOException {
        try (InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            Map<?, ?> names = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            names.forEach((key, name) -> NAMES.put((String) key, (String) name));
        }
    }

    public static String get(String key) {
        return NAMES.getOrDefault(key, key);
    }
}
