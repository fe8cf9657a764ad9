// Stand-in for the host (Minecraft): the mouse position in raw window pixels.
package net.minecraft.client;

public class MouseHandler {
    double xpos;
    double ypos;

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }
}
