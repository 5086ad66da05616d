package com.fenrotix;

import app.ads.GameScreen;
import app.core.BaseScreen;
import app.core.GameRoot;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs the real game (app.ads.GameScreen with a desktop host) in LWJGL3, as DesktopLauncher does,
 * on a thread of its own; tests act on it from the render thread. The working directory is
 * src/main/assets (surefire's), and saved data goes to target/test-prefs.
 */
public class GameDriver {

    /** The desktop host, recording what the game asks of it; tests set its answers. */
    public static class Host extends DesktopHost {
        public final List<String> calls = new ArrayList<>();
        public final Map<String, Object> config = new HashMap<>();
        public boolean videoReady = true;
        public int notificationId = -1;

        @Override void print(String s) { synchronized (calls) { calls.add(s); } }
        public boolean called(String prefix) {
            synchronized (calls) { return calls.stream().anyMatch(c -> c.startsWith(prefix)); }
        }
        @Override public String getStringConfig(String n, String d) { return (String) config.getOrDefault(n, d); }
        @Override public int getIntConfig(String n, int d) { return (Integer) config.getOrDefault(n, d); }
        @Override public boolean isRewardedVideoLoaded() { return videoReady; }
        @Override public int getNotificationId() { return notificationId; }
    }

    public static Host host;
    static Thread thread;

    /** Starts the game afresh (saved data kept unless cleared) and waits for the main menu. */
    public static void start(Host newHost, boolean clearSaved) throws Exception {
        stop();
        File prefs = new File("../../../target/test-prefs");
        if (clearSaved) new File(prefs, "Save").delete();
        host = newHost;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(360, 640);
        config.setPreferencesConfig(prefs.getCanonicalPath(), Files.FileType.Absolute);
        thread = new Thread(() -> new Lwjgl3Application(new GameScreen(host), config));
        thread.setDaemon(true);
        thread.start();
        // on the stack, not only on top: a start from a reminder opens the item dialog over it
        waitFor(() -> BaseScreen.stack.stream().anyMatch(s -> s instanceof app.game2.MainMenuScreen), 30);
    }

    /** Ends the running game, as its own exit does. */
    public static void stop() throws Exception {
        if (thread == null || !thread.isAlive()) return;
        onGl(() -> { Gdx.app.exit(); return null; });
        thread.join(10000);
        Gdx.app = null; // so waitFor waits for the next app instead of posting to the ended one
        BaseScreen.stack.clear();
    }

    /** Runs the call on the render thread and returns its result. */
    public static <T> T onGl(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try { result.complete(call.call()); } catch (Throwable t) { result.completeExceptionally(t); }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    /** Waits, frame by frame, until the condition holds on the render thread. */
    public static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && thread.isAlive() && onGl(condition::getAsBoolean)) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Taps the middle of the actor through the stage, as a finger would. */
    public static void tap(Actor actor) throws Exception {
        onGl(() -> {
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            p = GameRoot.instance.stage.stageToScreenCoordinates(p);
            GameRoot.instance.stage.touchDown((int) p.x, (int) p.y, 0, 0);
            GameRoot.instance.stage.touchUp((int) p.x, (int) p.y, 0, 0);
            return null;
        });
    }

    /** The first visible actor on the stage that matches, searched depth first, or null. */
    public static <T extends Actor> T find(Class<T> type, Predicate<T> test) throws Exception {
        return onGl(() -> find(GameRoot.instance.stage.getRoot(), type, test));
    }

    static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> test) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) continue;
            if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
