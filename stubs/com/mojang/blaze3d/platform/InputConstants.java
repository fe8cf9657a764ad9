// Stand-in for the host (Minecraft): a key is a type (keyboard key, scan code, mouse) and a code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public record Key(Type type, int value) {
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int code) {
            return new Key(this, code);
        }
    }
}
