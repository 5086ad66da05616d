package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

@SuppressWarnings("all")
// Adds a root to the game which will handle various aspects of the stage
public class GameRoot {

    public static GameRoot instance;

    public Stage stage;

    // Scalability values
    public static float designWidth;
    public static float designHeight;
    public static float scaleX;
    public static float scaleY;
    public static float scale;
    public static int screenWidth;
    public static int screenHeight;

    // Layers for UI elements
    public static Group gameLayer;
    public static Group popupLayer;
    public static Group hudLayer;
    public static Group overlayLayer;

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
        stage.act(GameFacade.getFloatValue());
    }

    // Moves the actor into the group, converting its position between the two coordinate spaces
    public static void centerOnStage(Actor actor, Group group){
        Vector2 centerPoint = new Vector2(0, 0);

        actor.localToStageCoordinates(centerPoint);
        group.stageToLocalCoordinates(centerPoint);

        actor.setPosition(centerPoint.x, centerPoint.y);
        group.addActor(actor);
    }

    /* Private methods */

    // Prepares and initiates layers for elements
    public final void initLayers(){
        gameLayer = new Group();
        popupLayer = new Group();
        hudLayer = new Group();
        overlayLayer = new Group();

        popupLayer.addActor(new Group());
        popupLayer.addActor(new Group());

        stage = new Stage(new ExtendViewport(designWidth, designHeight));

        stage.addActor(gameLayer);
        stage.addActor(popupLayer);
        stage.addActor(hudLayer);
        stage.addActor(overlayLayer);

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        stage.addListener(new InputListener(){

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Escape or back closes the top screen
                if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK){
                    BaseScreen.closeTop();
                }
                return super.keyDown(event, keycode);
            }
        });
    }

    // Computes the scale for the game after setting layers
    public final void computeScale(){
        // Read only here; resize does not recompute screen sizes or scale.
        screenWidth = (int)stage.getViewport().getWorldWidth();
        screenHeight = (int) stage.getViewport().getWorldHeight();

        scaleX = screenWidth / designWidth;
        scaleY = screenHeight / designHeight;

        // Uses the larger ratio. Example: a 1080x1600 screen on a 720x1280 design gives max(1.5,
        // 1.25) = 1.5.
        scale = Math.max(scaleX, scaleY);
    }

    public void drawStage(){
        stage.draw();
    }

    public void resize(int width, int height){
        stage.getViewport().update(width, height);
    }
}
