package com.fenrotix;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.ads.GameScreen;

/**
 * Desktop start of the game. Game files are read as internal files, which the LWJGL3 backend
 * resolves against the working directory: run it from src/main/assets.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        // The design size is 720x1280; half of it keeps the 9:16 shape on a small screen.
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new GameScreen(new DesktopHost()), config);
    }
}
