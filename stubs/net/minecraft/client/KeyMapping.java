// Stand-in for the host (Minecraft): a named, rebindable key in a category of the controls screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    private InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        this.category = category;
    }

    public boolean matches(int keyCode, int scanCode) {
        return key.type() == InputConstants.Type.KEYSYM ? key.value() == keyCode
                : key.type() == InputConstants.Type.SCANCODE && key.value() == scanCode;
    }

    /** The player rebinding it in the controls screen. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
