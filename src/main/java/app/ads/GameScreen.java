package app.ads;

import CalmeVo.AssetLoading.AssetNode;
import CalmeVo.AssetLoading.GameData;

import app.core.GameAssets;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;

import app.game.GameManager;

import g.a.a.b_2;
import g.a.a.g_2;

import m.GameHost;

public class GameScreen extends b_2
{
    /**
     * Static, so the last constructed screen's host is the one used by every callback.
     */
    public static GameHost host;
    public GameScreen(GameHost gameHost){
        host = gameHost;
    }
    public boolean paused = false;

    @Override
    public void b()
    {
        new GameFacade();
        new GameRoot(720f,1280f);
        host.onStart();

        // On WebGL, assets are not loaded here.
        if(!GameFacade.isWebGL()) {
            loadAssets();
        }
    }

    @Override
    public void c(int width, int height) {
        GameRoot.instance.resize(width, height);
    }

    @Override
    public void d()
    {
        // While paused the whole frame is skipped: no stage update, clear or draw.
        if(paused) return;

        GameRoot.instance.updateStage();

        g_2.f.glClearColor(0, 0, 0, 1);
        // Clear the color buffer.
        g_2.f.glClear(16384);

        GameAssets.update();
        GameRoot.instance.drawStage();
    }

    @Override
    public void a() {
    }

    public void loadAssets()
    {
        SoundSettings.vibrateCallback = (i)-> host.unlockLevel(i);

        if(GameFacade.isWebGL()){
            SharedInstance sh = SharedInstance.instance;
        }

        GameData gameData  = loadGameData(false,false);
        // loadGameData returns null on failure, and that null is passed on as is.
        new GameAssets(gameData,()-> showSplash(()-> new GameManager()));
    }
    /**
     * With processTxt, the asset directories are scanned and gameAssets.txt is rewritten. Without
     * it, the saved JSON is read. Exceptions are logged and give null.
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

        if(packAtlas)
            gameData.LoadAtlasPacks();
        // Saved as JSON so a later call with processTxt false can read it back instead of
        // rescanning directories.
        GameFacade.setText(fileName, GameFacade.toJson(gameData));
        return gameData;
    }

    public final void showSplash(Runnable endCallback)
    {
        // Total before endCallback: log_fadeIn 1 + log_stay 1.6 + s_duration 0.8 + s_wait_duration
        // 0.5 = 3.9 seconds.
        final float s_duration = 0.8f;
        final float s_wait_duration = 0.5f;
        final float log_fadeIn = 1f;
        final float log_stay = 1.6f;

        UiFactory.createBlankImage(g.a.a.s.b_2.g_4, GameRoot.screenWidth/2, GameRoot.screenHeight/2,
                1,GameRoot.screenWidth, GameRoot.screenHeight,GameRoot.gameLayer);

        final g.a.a.w.a.b_2 logo = UiFactory.createImageSized(GameAssets.getRegion("companyLogo"), GameRoot.screenWidth/2, GameRoot.screenHeight/2,
                1,GameRoot.gameLayer);

        logo.x().d = 0;

        //Show logo for 1.6f seconds ...
        logo.k(g.a.a.w.a.j.a.w(
                g.a.a.w.a.j.a.g(log_fadeIn, g.a.a.u.d_2.c),
                g.a.a.w.a.j.a.e(log_stay),
                g.a.a.w.a.j.a.s(()-> {
                    // Fires after 2.6 seconds, while the logo is still visible and before the
                    // layer sequence starts.
                    host.showAppOpenAd();
                    g.a.a.w.a.j.b_2 fadeLogAction = g.a.a.w.a.j.a.h(s_duration, g.a.a.u.d_2.c);
                    g.a.a.w.a.j.d_2 scDelay = g.a.a.w.a.j.a.e(s_wait_duration);
                    g.a.a.w.a.j.k_2 endAction = g.a.a.w.a.j.a.s(()-> {
                        GameRoot.gameLayer.B0();
                        endCallback.run();
                    });

                    GameRoot.gameLayer.k(g.a.a.w.a.j.a.w(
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
        // d() checks this flag to stop rendering. levelActive is toggled in step with it here and
        // in resume.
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
