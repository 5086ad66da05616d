/*
 * A scrolling grid of level buttons under a header that shows stars earned out of the maximum. The
 * constructor builds one button per level from LevelManager, four per row. Levels above the
 * current level are locked and get no click listener, and the current level shows a hint. Clicking
 * an open level selects it in GameManager and closes both this screen and the main menu. The
 * banner is hidden while this screen shows and turned back on in onBack, and the show transition
 * hands off to scrollToCurrent.
 */
package app.game2;

import app.board.GameData2;
import app.board.LevelManager;
import app.board2.LevelButton;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.ads.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class LevelSelectScreen extends BaseScreen {
   /**
    * The number of buttons per grid row, read by addLevelButton each time a button is added.
    */
   public int levelsPerRow = 4;
   /**
    * The space in px given to each button cell in levelTable.
    */
   public float buttonScale = 50.0F;
   public Label levelLabel;
   public Table levelTable;
   public ScrollPane levelScroll;

   public LevelSelectScreen() {
      Actor background = CardFactory.createPanel(GameAssets.getRegion(GameData2.currentBackground), this.content);
      Actor header = UiFactory.createImageSized(GameAssets.getRegion("header"), GameRoot.screenWidth / 2, background.getY(Align.top) - 20.0F, Align.top, this.content);
      UiFactory.createImage(GameAssets.getRegion("star"), header.getX(Align.left) + 20.0F, header.getY(Align.left), Align.left, 50.0F, 50.0F, this.content);
      int totalStars = GameData2.totalStars();
      int levelCount = LevelManager.instance.getLevelCount();
      // The maximum is three stars per level, so 10 levels with 17 stars earned reads "17/30".
      this.levelLabel = UiFactory.createLabelDefault(totalStars + "/" + levelCount * 3, Color.WHITE, 1.4F, header.getX(Align.center) + 20.0F, header.getY(Align.center), Align.center, this.content);
      this.levelLabel.setAlignment(Align.left);
      Table table = this.levelTable = new Table();
      this.levelScroll = new ScrollPane(table);
      // The scroll area spans the screen width. Its y is 40 and its height is the header's bottom
      // minus 80, so it runs from 40 px above the bottom to 40 px below the header.
      this.levelScroll.setSize(GameRoot.screenWidth, header.getY(Align.bottom) - 80.0F);
      this.levelScroll.setY(40.0F);
      this.content.addActor(this.levelScroll);
      int currentLevel = GameData2.getCurrentLevel();
      // The buttons are built once, here, from the current level read just above.
      this.addLevels(levelCount, currentLevel);
      Actor btBack = UiFactory.createDialog(GameAssets.getRegion("btYellowCircle"), GameAssets.getRegion("icon_Back"), 0.0F, header.getY(Align.left), Align.left, 100.0F, 100.0F, this.content);
      btBack.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            LevelSelectScreen.this.onBack();
         }
      });
   }

   public void onBack() {
      SoundSettings.playSfx("pop");
      this.dismiss();
      GameScreen.host.updateBannerVisibility(true);
   }

   public void buildShowTransition() {
      super.buildShowTransition();
      // This is stored in shownCallback, so the scroll to the current level is driven by
      // BaseScreen's show logic rather than by the constructor.
      Runnable onShown = () -> {
         this.scrollToCurrent();
      };
      this.shownCallback = onShown;
   }

   public void show() {
      GameScreen.host.updateBannerVisibility(false);
      super.show();
   }

   public final void scrollToCurrent() {
      int currentLevel = GameData2.getCurrentLevel();
      // This guards against a current level past the last button. For example, level 31 with 30
      // buttons would index past the children.
      if (currentLevel > this.levelTable.getChildren().size) {
         return;
      }

      // Children are in level order, so level n is child n-1. Scene2D's y grows upward, so the
      // table height minus the button's top gives its distance from the table's top, which is the
      // amount setScrollY takes.
      Actor button = this.levelTable.getChildren().get(currentLevel - 1);
      this.levelScroll.setScrollY(this.levelTable.getHeight() - button.getY(Align.top));
   }

   public final void addLevels(int levelCount, int currentLevel) {
      for(int level = 0; level < levelCount; ++level) {
         this.addLevelButton(level + 1, currentLevel);
      }

      // Laying out here gives every button its position, which scrollToCurrent later reads through
      // getY.
      this.levelTable.layout();
   }

   public final void addLevelButton(final int level, int currentLevel) {
      // With levelsPerRow at 4, this passes before buttons 1, 5, 9 and so on, so row() runs once
      // per group of four.
      if (this.levelTable.getChildren().size % this.levelsPerRow == 0) {
         this.levelTable.row();
      }

      int stars = GameData2.getLevelStars(level);
      // Levels are 1-based. With currentLevel 3, buttons 1 to 3 are open and buttons 4 onward are
      // locked.
      boolean locked = level > currentLevel;
      LevelButton button = new LevelButton(level, stars, locked);
      button.setName("level " + level);
      this.levelTable.add(button).space(this.buttonScale);
      if (level == currentLevel) {
         button.showTutorialHint();
      }

      if (level <= currentLevel) {
         button.addListener(new ClickListener() {
            public void clicked(InputEvent actor, float x, float y) {
               SoundSettings.playSfx("pop");
               // The level is selected first, and only then are both the menu and this screen
               // dismissed.
               GameManager.instance.selectLevel(level);
               MainMenuScreen.instance.dismiss();
               LevelSelectScreen.this.dismiss();
            }
         });
      }

   }
}
