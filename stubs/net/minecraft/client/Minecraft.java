// Stand-in for the host (Minecraft): the client. It has a window, mouse, font, options, screen and player,
// and runs the game's loop one step at a time: tick(), frame(), click() and keyPress(). A singleplayer
// world runs in the same JVM: serverPlayer is the integrated server's side of this client's player.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Path gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window(1920, 1080, 4);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public LocalPlayer player;
    public ServerPlayer serverPlayer;
    public Screen screen;

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** Queues work for the client's main thread; it runs at the next tick or frame. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    private void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Joins a singleplayer world: the server's player and the client's share one inventory. */
    public void startSingleplayer() {
        Inventory inventory = new Inventory();
        serverPlayer = new ServerPlayer(inventory);
        player = new LocalPlayer(inventory);
    }

    public void tick() {
        runTasks();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Renders one frame and returns what was drawn. */
    public GuiGraphics frame() {
        runTasks();
        GuiGraphics graphics = new GuiGraphics();
        int mouseX = (int) guiMouseX(), mouseY = (int) guiMouseY();
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, 0));
        } else {
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        }
        return graphics;
    }

    /** Moves the mouse to a point in GUI coordinates. */
    public void moveMouse(double x, double y) {
        mouseHandler.xpos = x * window.getScreenWidth() / window.getGuiScaledWidth();
        mouseHandler.ypos = y * window.getScreenHeight() / window.getGuiScaledHeight();
    }

    private double guiMouseX() {
        return mouseHandler.xpos * window.getGuiScaledWidth() / window.getScreenWidth();
    }

    private double guiMouseY() {
        return mouseHandler.ypos * window.getGuiScaledHeight() / window.getScreenHeight();
    }

    /** A mouse button pressed where the mouse is. */
    public void click(int button) {
        if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, guiMouseX(), guiMouseY(), button)).isCanceled()) {
            screen.mouseClicked(guiMouseX(), guiMouseY(), button);
        }
    }

    public void keyPress(int keyCode, int scanCode) {
        if (screen != null && !NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, keyCode, scanCode, 0)).isCanceled()) {
            screen.keyPressed(keyCode, scanCode, 0);
        }
    }
}
