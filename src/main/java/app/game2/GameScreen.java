/*
 * The main game screen. It builds background and foreground groups, a top bar with the level
 * label, progress bar, stars, pause and tutorial buttons, and three booster buttons along the
 * bottom. The constructor stores itself as the static instance, loads assets, picks the block pack
 * from the themeID config and builds the UI; fadeOut and other classes reach the screen through
 * instance. showLevel resets the bar and stars for a new level and refreshes booster locks and
 * counts, while animateProgress advances the bar and stars. dismiss first dismisses any screens
 * stacked above this one.
 */
package app.game2;

import app.board.GameData2;
import app.board2.ItemButton;
import app.board2.TileRack;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.game.LevelManager;
import app.util.LocalizationManager;
import app.util.SliderWidget;
import app.util.StepTween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class GameScreen extends BaseScreen {
    /**
     * Set to the most recently built screen; fadeOut and GameBoard.updateTimer read it.
     */
    public static GameScreen instance;

    /**
     * Both groups are replaced on each construction by initLayers, which must run before buildUi
     * adds actors to them.
     */
    public static Group backGroup;
    public static Group frontGroup;

    public Label levelLabel;
    public SliderWidget progressBar;

    public TileRack stars;
    public Group tutorialButton;
    public ItemButton hintButton;
    public ItemButton redoButton;
    public ItemButton shuffleButton;

    public GameScreen() {
        instance = this;
        GameAssets.instance.loadPacks(null, "Game");
        // The int addition happens before the string concatenation: the default 1 gives "Blocks2",
        // and a config of 0 gives "Blocks1".
        String id = app.ads.GameScreen.host.getIntConfig("themeID", 1) + 1 + "";
        GameData2.levelSet.setPack("Blocks" + id);
        initLayers();
        buildUi();
    }

    // Invisible full-screen overlay that swallows touches until the delay has passed.
    public static void fadeOut(float delay, final Runnable callback) {
        // Uses the latest instance and frontGroup; callback may be null.
        final Image fadeImage = UiFactory.createBlankImage(new Color(1, 1, 1, 0), 0, 0, Align.bottomLeft, GameRoot.screenWidth, GameRoot.screenHeight, frontGroup);

        instance.delayedAction(new Runnable() {
            @Override
            public void run() {
                fadeImage.remove();

                if (callback != null) {
                    callback.run();
                }
            }
        }, delay);
    }

    public static ItemButton getHintButton(GameScreen screen) {
        return screen.hintButton;
    }

    public static ItemButton getRedoButton(GameScreen screen) {
        return screen.redoButton;
    }

    public static ItemButton getShuffleButton(GameScreen screen) {
        return screen.shuffleButton;
    }

    @Override
    public void dismiss() {
        // Screens above this one are dismissed before dismissCallback runs, and only then does
        // this screen leave the stack.
        this.flushQueue();
        dismissCallback.run();
        BaseScreen.stack.remove(this);
    }

    @Override
    public void onBack() {
        SoundSettings.playSfx("pop");
        // Show pause dialog.
        new PauseDialog().show();
    }

    @Override
    public void show() {
        // The banner is hidden while the game screen shows; being pushed on the stack makes isTop
        // checks true for it.
        app.ads.GameScreen.host.updateBannerVisibility(false);
        BaseScreen.stack.add(this);

        content.setColor(1, 1, 1, 1);
        this.setVisible(true);
        content.setScale(1);
    }

    public final void unlockItems(int level) {
        // For each booster, an unlocked one unlocks its button; otherwise checkBoosterUnlock is
        // called with the level, and its result is not used here.
        if (GameData2.isBoosterUnlocked(GameData2.Booster.Hint)) {
            this.hintButton.unlock();
        } else {
            GameData2.checkBoosterUnlock(level, GameData2.Booster.Hint);
        }

        if (GameData2.isBoosterUnlocked(GameData2.Booster.Redo)) {
            this.redoButton.unlock();
        } else {
            GameData2.checkBoosterUnlock(level, GameData2.Booster.Redo);
        }

        if (GameData2.isBoosterUnlocked(GameData2.Booster.Shuffle)) {
            this.shuffleButton.unlock();
        } else {
            GameData2.checkBoosterUnlock(level, GameData2.Booster.Shuffle);
        }
    }

    public void flushQueue() {
        // Does nothing when this screen is not on the stack. Otherwise it dismisses the top screen
        // until this one is on top, which relies on each dismiss removing that screen from the
        // stack.
        if (!BaseScreen.stack.contains(this)) {
            return;
        }

        while (!this.isTop()) {
            BaseScreen.top().dismiss();
        }
    }

    public final void buildUi() {
        Actor topBar = CardFactory.createPanel(GameAssets.getRegion(GameData2.currentBackground), backGroup);
        topBar.setOrigin(Align.center);
        topBar.setScale(GameRoot.scale);
        float topY = topBar.getY(Align.top);

        levelLabel = UiFactory.createLabelDefault(LocalizationManager.translate("level") + " 1", Color.WHITE, 1.2F, GameRoot.screenWidth / 2, topY, Align.top, frontGroup);
        // The bar background hangs from the label's bottom centre, and the slider and stars are
        // centred on it.
        Actor bar = UiFactory.createImageSized(GameAssets.getRegion("progressBar_bg"), levelLabel.getX(Align.bottom), levelLabel.getY(Align.bottom), Align.top, frontGroup);
        this.progressBar = new SliderWidget(GameAssets.getRegion("progressBar_full"), bar.getX(Align.center), bar.getY(Align.center), 1, frontGroup);
        this.stars = new TileRack("star2", "grayStar2", 50, bar.getX(Align.center), bar.getY(Align.center), Align.center, frontGroup);

        // Pause sits 10 left of the bar and tutorial just right of it, both 100×100.
        Group pauseButton = UiFactory.createDialog(GameAssets.getRegion("btGreenCircle"), GameAssets.getRegion("icon_Pause"), bar.getX(Align.left) - 10, bar.getY(Align.left), Align.right, 100, 100, frontGroup);
        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                new PauseDialog().show();
            }
        });

        this.tutorialButton = UiFactory.createDialog(GameAssets.getRegion("btYellowCircle"), GameAssets.getRegion("icon_Tutorial"), bar.getX(Align.right), bar.getY(Align.right), Align.left, 100, 100, frontGroup);
        this.tutorialButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                new TutorialScreen().show();
            }
        });

        this.hintButton = new ItemButton("icon_Hint", GameRoot.screenWidth / 2, 20, Align.bottom, frontGroup);
        this.hintButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A locked hint or redo button does nothing beyond its click sound; shuffle plays
                // "pop" even when locked. Each button passes its own code (hint 1, redo 0, shuffle
                // 2) to logItemUse.
                if (GameScreen.getHintButton(GameScreen.this).unlocked) {
                    LevelManager.instance.useHint();
                    app.ads.GameScreen.host.logItemUse(GameManager.currentLevel, 1);
                }
            }
        });

        this.redoButton = new ItemButton("icon_Redo", 100, 20, Align.bottomLeft, frontGroup);
        this.redoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Any exception from the redo path is dropped, so a failed redo leaves no trace.
                try {
                    if (GameScreen.getRedoButton(GameScreen.this).unlocked) {
                        LevelManager.instance.useRedo();
                        app.ads.GameScreen.host.logItemUse(GameManager.currentLevel, 0);
                    }
                } catch (Exception e) {
                }
            }
        });

        this.shuffleButton = new ItemButton("icon_Shuffle", GameRoot.screenWidth - 100, 20, Align.bottomRight, frontGroup);
        this.shuffleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundSettings.playSfx("pop");
                if (GameScreen.getShuffleButton(GameScreen.this).unlocked) {
                    LevelManager.instance.useShuffle();
                    app.ads.GameScreen.host.logItemUse(GameManager.currentLevel, 2);
                }
            }
        });
    }

    public float getHintButtonY() {
        // 20 above the hint button's top edge.
        return this.hintButton.getY(Align.top) + 20;
    }

    public float getProgressBarY() {
        // 60 below the progress bar's bottom edge.
        return this.progressBar.getY(Align.bottom) - 60;
    }

    public Vector2 getTutorialBounds() {
        return new Vector2(this.tutorialButton.getX(Align.center), this.tutorialButton.getY(Align.center));
    }

    public final void initLayers() {
        backGroup = new Group();
        frontGroup = new Group();
        this.content.addActor(backGroup);
        this.content.addActor(frontGroup);
    }

    public void showLevel(int level) {
        this.levelLabel.setText(LocalizationManager.translate("level") + " " + level);
        // Bar and stars reset first; updateItemButtons runs after unlockItems because setCount is
        // ignored on a locked button.
        this.progressBar.setValue(0);
        this.stars.clearSlots();

        this.unlockItems(level);
        this.updateItemButtons();
    }

    public void animateProgress(final float progress, int starCount) {
        this.stars.fillSlots(starCount, true);
        // Animates the bar from its current value toward progress, writing each step through
        // setValue, with the tween attached to gameLayer.
        new StepTween(this.progressBar.getValue(), progress, 0.4F, 0.02F, value -> progressBar.setValue(value), GameRoot.gameLayer);
    }

    public void updateItemButtons() {
        this.hintButton.setCount(GameData2.getBoosterCount(GameData2.Booster.Hint));
        this.redoButton.setCount(GameData2.getBoosterCount(GameData2.Booster.Redo));
        this.shuffleButton.setCount(GameData2.getBoosterCount(GameData2.Booster.Shuffle));
    }
}
