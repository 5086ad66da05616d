package app.core;

import g.a.a.w.a.b_2;
import g.a.a.x.q0.a;

@SuppressWarnings("all")
// Adds a root to the game which will handle various aspects of the stage
public class GameRoot {

    public static GameRoot instance;

    public g.a.a.w.a.h_2 stage;

    // Scalability values
    public static float designWidth;
    public static float designHeight;
    public static float scaleX;
    public static float scaleY;
    public static float scale;
    public static int screenWidth;
    public static int screenHeight;

    // Layers for UI elements
    public static g.a.a.w.a.e_2 gameLayer;
    public static g.a.a.w.a.e_2 popupLayer;
    public static g.a.a.w.a.e_2 hudLayer;
    public static g.a.a.w.a.e_2 overlayLayer;

    // Creates a new stage to be used
    public GameRoot(float designWidth, float designHeight){
        // The fields below are static, so a second GameRoot replaces the layers and scale of the
        // first.
        instance = this;

        GameRoot.designWidth = designWidth;
        GameRoot.designHeight = designHeight;

        // Layers and stage must exist first, since computeScale reads its sizes from the stage
        // built there.
        initLayers();

        computeScale();
    }

    // Updates the entire stage
    public void updateStage(){
        stage.K(GameFacade.getFloatValue());
    }

    // Moves the actor into the group, converting its position between the two coordinate spaces
    public static void centerOnStage(b_2 actor, g.a.a.w.a.e_2 group){
        g.a.a.u.k_2 centerPoint = new g.a.a.u.k_2(0, 0);

        actor.S(centerPoint);
        group.v0(centerPoint);

        actor.h0(centerPoint.a, centerPoint.b);
        group.x0(actor);
    }

    /* Private methods */

    // Prepares and initiates layers for elements
    public final void initLayers(){
        gameLayer = new g.a.a.w.a.e_2();
        popupLayer = new g.a.a.w.a.e_2();
        hudLayer = new g.a.a.w.a.e_2();
        overlayLayer = new g.a.a.w.a.e_2();

        popupLayer.x0(new g.a.a.w.a.e_2());
        popupLayer.x0(new g.a.a.w.a.e_2());

        stage = new g.a.a.w.a.h_2(new a(designWidth, designHeight));

        stage.L(gameLayer);
        stage.L(popupLayer);
        stage.L(hudLayer);
        stage.L(overlayLayer);

        g.a.a.g_2.d.c(stage);
        g.a.a.g_2.d.b(true);

        stage.M(new g.a.a.w.a.g_2(){

            @Override
            public boolean d(g.a.a.w.a.f_2 event, int keycode) {
                // Escape (111) or back (4) closes the top screen
                if(keycode == 111 || keycode == 4){
                    BaseScreen.closeTop();
                }
                return super.d(event, keycode);
            }
        });
    }

    // Computes the scale for the game after setting layers
    public final void computeScale(){
        // Read only here; resize does not recompute screen sizes or scale.
        screenWidth = (int)stage.b0().i();
        screenHeight = (int) stage.b0().h();

        scaleX = (float)screenWidth / designWidth;
        scaleY = (float)screenHeight / designHeight;

        // Uses the larger ratio. Example: a 1080x1600 screen on a 720x1280 design gives max(1.5,
        // 1.25) = 1.5.
        scale = Math.max(scaleX, scaleY);
    }

    public void drawStage(){
        stage.U();
    }

    public void resize(int width, int height){
        stage.b0().n(width, height);
    }
}
