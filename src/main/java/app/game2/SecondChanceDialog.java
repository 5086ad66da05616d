/*
 * A dialog with three ways on: quit to the main menu, watch a rewarded video for a second chance,
 * or replay the level. Showing it opens the "Cross_Lose" more-games panel and the banner, and
 * dismiss hides all more-games panels and the banner. If the video completes, GameManager's
 * onLevelStart runs and a "video_secondchance" event is logged. Otherwise the game screen closes
 * and a new main menu opens. Back behaves like the quit button.
 */
package app.game2;

import app.board2.MoreGamesPanel;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class SecondChanceDialog extends ScaledScreen {
   public SecondChanceDialog() {
      Actor background = UiFactory.createImageSized(GameAssets.getRegion("panel_sc"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center, this.content);
      UiFactory.createLabelDefault(LocalizationManager.translate("title_secondchance"), Color.WHITE, 2.4F, GameRoot.screenWidth / 2, GameRoot.screenHeight * 0.64F, Align.center, this.content);
      UiFactory.createLabelWithSize(LocalizationManager.translate("content_secondchance"), Color.WHITE, 1.4F, GameRoot.screenWidth / 2, GameRoot.screenHeight * 0.48F, Align.center, background.getWidth(), background.getHeight() * 0.3F, this.content);
      // The quit button is centered on the panel's top-right corner, so it straddles that corner.
      Actor btQuit = UiFactory.createDialog(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_Quit"), background.getX(Align.topRight), background.getY(Align.topRight), Align.center, 100.0F, 100.0F, this.content);
      btQuit.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SecondChanceDialog.returnToMenuOf(SecondChanceDialog.this);
         }
      });
      // The ad and replay cards sit 20 px either side of the panel's bottom center, 40 px above
      // its bottom edge, with the ad card on the right and replay on the left.
      Actor btAd = CardFactory.createGreenCard("icon_Ad", LocalizationManager.translate("second_chance"), background.getX(Align.bottom) + 20.0F, background.getY(Align.bottom) + 40.0F, Align.bottomLeft, this.content);
      btAd.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            // The dialog is dismissed before the video is requested, so it is already closed
            // whatever the video's result.
            SecondChanceDialog.this.dismiss();
            SecondChanceDialog.offerAdOf(SecondChanceDialog.this);
         }
      });
      Actor btReplay = CardFactory.createGreenCard("icon_Replay", LocalizationManager.translate("replay"), background.getX(Align.bottom) - 20.0F, background.getY(Align.bottom) + 40.0F, Align.bottomRight, this.content);
      btReplay.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            SecondChanceDialog.this.dismiss();
            GameManager.instance.refreshLevel();
         }
      });
   }

   /**
    * Static helpers that forward to the instance methods. The click listeners call them with this
    * dialog.
    */
   public static void returnToMenuOf(SecondChanceDialog dialog) {
      dialog.returnToMenu();
   }

   public static void offerAdOf(SecondChanceDialog dialog) {
      dialog.offerAd();
   }

   public void dismiss() {
      MoreGamesPanel.hideAll();
      app.ads.GameScreen.host.updateBannerVisibility(false);
      super.dismiss();
   }

   public void onBack() {
      this.returnToMenu();
   }

   public void show() {
      MoreGamesPanel.show("Cross_Lose");
      app.ads.GameScreen.host.updateBannerVisibility(true);
      super.show();
   }

   public final void returnToMenu() {
      // The close order is this dialog, then the game screen, then a new menu.
      SoundSettings.playSfx("pop");
      this.dismiss();
      GameScreen.instance.dismiss();
      (new MainMenuScreen()).show();
   }

   public final void grantSecondChance() {
      GameManager.instance.onLevelStart();
      app.ads.GameScreen.host.logEvent("video_secondchance");
   }

   public final void offerAd() {
      // completed decides the branch. true resumes through grantSecondChance, and false sends the
      // player to a new main menu. The ad button has already dismissed the dialog in both cases.
      app.ads.GameScreen.host.showRewardedVideo((completed) -> {
         if (completed) {
            this.grantSecondChance();
         } else {
            GameScreen.instance.dismiss();
            (new MainMenuScreen()).show();
         }

      });
   }
}
