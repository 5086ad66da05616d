/*
 * Runs the game as a libGDX application: create builds the GameFacade and a GameRoot stage, tells
 * the host it has started, and, except on WebGL, loads assets. Loading reads the asset list from a
 * JSON file or rebuilds it from the asset folders, then GameAssets runs the splash, whose end
 * callback creates the GameManager. Each unpaused frame updates the stage, clears to black,
 * updates GameAssets and draws the stage. The paused flag stops rendering, and pause and resume
 * also switch GameManager.levelActive.
 */
package app.ads;

import CalmeVo.AssetLoading.AssetNode;
import CalmeVo.AssetLoading.GameData;

import app.core.GameAssets;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;

import app.game.GameManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;

import m.GameHost;

public class GameScreen extends ApplicationAdapter
{
    /**
     * Static, so each new GameScreen replaces the host that create, loadAssets and the splash
     * callbacks call through.
     */
    public static GameHost host;
    public GameScreen(GameHost gameHost){
        host = gameHost;
    }
    public boolean paused = false;

    @Override
    public void create()
    {
        new GameFacade();
        new GameRoot(720f,1280f);
        host.onStart();

        // On WebGL create skips loading, so the splash and GameManager only start once loadAssets
        // is called.
        if(!GameFacade.isWebGL()) {
            loadAssets();
        }
    }

    @Override
    public void resize(int width, int height) {
        GameRoot.instance.resize(width, height);
    }

    @Override
    public void render()
    {
        // While paused, render returns before the stage update, so stage actions and
        // GameAssets.update stop too.
        if(paused) return;

        GameRoot.instance.updateStage();

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        GameAssets.update();
        GameRoot.instance.drawStage();
    }

    @Override
    public void dispose() {
    }

    public void loadAssets()
    {
        // Vibration requests from SoundSettings are passed on to the host.
        SoundSettings.vibrateCallback = (i)-> host.vibrate(i);

        if(GameFacade.isWebGL()){
            SharedInstance sh = SharedInstance.instance;
        }

        GameData gameData  = loadGameData(false,false);
        // GameAssets receives a callback that runs showSplash, and the splash's end callback
        // constructs the GameManager.
        new GameAssets(gameData,()-> showSplash(()-> new GameManager()));
    }
    /**
     * With processTxt true the folders are rescanned and the file is rewritten; with false the
     * saved JSON is parsed. Any exception is printed and logged to the host, and null is returned.
     */
    public GameData loadGameData(boolean processTxt,boolean packAtlas)
    {
        try
        {
            if(processTxt)
                return buildGameData("gameAssets.txt",packAtlas);
            else
                return GameFacade.fromJson(GameFacade.readText("gameAssets.txt"),GameData.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            host.log(e.getMessage());
        }
        return null;
    }

    /**
     * Collects entries folder by folder into a new GameData, then writes it as JSON to fileName,
     * the file the non-rescan path of loadGameData reads.
     */
    public final GameData buildGameData(String fileName,boolean packAtlas)
    {
        final GameData gameData = new GameData();
        gameData.ReadFirst("First",packAtlas);
        gameData.ReadDirectoryToBitmapFontAssets("","Fonts/",packAtlas);
        gameData.ReadDirectoryToAtlasAssets("Atlas","Atlas/");
        gameData.ReadFileToAsset("", AssetNode.Kind.Data,GameFacade.getFile("Data/"),"");
        gameData.ReadDirectoryTextureToAsset("Textures/");
        gameData.ReadFileToAsset("",AssetNode.Kind.Sound,GameFacade.getFile("Sounds/"),"");
        gameData.ReadFileToAsset("",AssetNode.Kind.Music,GameFacade.getFile("Musics/"),"");
        gameData.ReadDirectoryParticleAssets("Particles","Particles/",packAtlas);

        // Atlas packing runs only after every folder has been read.
        if(packAtlas)
            gameData.LoadAtlasPacks();
        GameFacade.setText(fileName, GameFacade.toJson(gameData));
        return gameData;
    }

    /**
     * Timeline: the logo fades in for 1 s and stays for 1.6 s, then the app-open ad is requested,
     * the layer fades out for 0.8 s and waits 0.5 s, so endCallback runs about 3.9 s after the
     * start.
     */
    public final void showSplash(Runnable endCallback)
    {
        final float s_duration = 0.8f;
        final float s_wait_duration = 0.5f;
        final float log_fadeIn = 1f;
        final float log_stay = 1.6f;

        UiFactory.createBlankImage(Color.WHITE, GameRoot.screenWidth/2, GameRoot.screenHeight/2,
                Align.center,GameRoot.screenWidth, GameRoot.screenHeight,GameRoot.gameLayer);

        final Actor logo = UiFactory.createImageSized(GameAssets.getRegion("companyLogo"), GameRoot.screenWidth/2, GameRoot.screenHeight/2,
                Align.center,GameRoot.gameLayer);

        // Alpha starts at zero so the fade-in begins from invisible.
        logo.getColor().a = 0;

        //Show logo for 1.6f seconds ...
        logo.addAction(Actions.sequence(
                Actions.fadeIn(log_fadeIn, Interpolation.fade),
                Actions.delay(log_stay),
                Actions.run(()-> {
                    host.showAppOpenAd();
                    AlphaAction fadeLogAction = Actions.fadeOut(s_duration, Interpolation.fade);
                    DelayAction scDelay = Actions.delay(s_wait_duration);
                    RunnableAction endAction = Actions.run(()-> {
                        // The layer is cleared before endCallback, so whatever it builds starts on
                        // an empty layer.
                        GameRoot.gameLayer.clearChildren();
                        endCallback.run();
                    });

                    // This sequence runs on gameLayer, so the fade-out covers the whole layer,
                    // white backdrop included.
                    GameRoot.gameLayer.addAction(Actions.sequence(
                            fadeLogAction,
                            scDelay,
                            endAction)
                    );
                })
        ));
    }

    @Override
    public void pause()
    {
        // render() checks this flag to stop rendering. levelActive is toggled in step with it here
        // and in resume.
        paused = true;
        host.log("Game Pause");
        GameManager.levelActive = false;
    }
    @Override
    public void resume(){
        paused = false;
        host.log("Game Resume");
        GameManager.levelActive = true;
    }
}
