/*
 * The in-game pause dialog: a panel with a row of round buttons for sound effects, music, home and
 * vibration, and wide replay and resume buttons stacked above them. The toggle buttons only change
 * SoundSettings, and the icons follow through listeners registered under the key "pause". show()
 * turns the banner on and dismiss() turns it off, and every close path, onBack included, goes
 * through dismiss. Home closes this dialog and the game screen and opens a new MainMenuScreen,
 * replay dismisses and refreshes the level, and play only dismisses.
 */
package app.game2;

import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class PauseDialog extends ScaledScreen {
   public PauseDialog() {
      Actor panel = UiFactory.createImageSized(GameAssets.getRegion("panel_Blank"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center, this.content);
      UiFactory.createLabelDefault(LocalizationManager.translate("pause"), Color.WHITE, 2.0F, GameRoot.screenWidth / 2, panel.getY(Align.top) - 20.0F, Align.top, this.content);
      // The sound and music buttons are 120 px square and sit 10 px either side of the panel's
      // center line, 60 px above its bottom.
      Group btSfx = UiFactory.createDialog(GameAssets.getRegion("btGreenCircle"), GameAssets.getRegion("icon_SoundOn"), panel.getX(Align.bottom) - 10.0F, panel.getY(Align.bottom) + 60.0F, Align.bottomRight, 120.0F, 120.0F, this.content);
      btSfx.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.toggleSfx();
            SoundSettings.playSfx("pop");
         }
      });
      // The key "pause" keeps these listeners apart from the main menu's "menu" ones. Element 1 of
      // getChildren() must be the icon image for the cast.
      SoundSettings.addSfxListener("pause", (mute) -> {
         Image image = (Image)btSfx.getChildren().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOn"));
         }

      });
      Group btMusic = UiFactory.createDialog(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_MusicOn"), panel.getX(Align.bottom) + 10.0F, panel.getY(Align.bottom) + 60.0F, Align.bottomLeft, 120.0F, 120.0F, this.content);
      btMusic.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.toggleMute();
            SoundSettings.playSfx("pop");
         }
      });
      SoundSettings.addMuteListener("pause", (mute) -> {
         Image image = (Image)btMusic.getChildren().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOn"));
         }

      });
      // Home sits 20 px left of the sound button and vibrate 20 px right of the music button,
      // which completes a row of four.
      Group btMenu = UiFactory.createDialog(GameAssets.getRegion("btBlueCircle"), GameAssets.getRegion("icon_Home"), btSfx.getX(Align.left) - 20.0F, btSfx.getY(Align.left), Align.right, 120.0F, 120.0F, this.content);
      btMenu.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            PauseDialog.this.dismiss();
            // The dialog and the game screen are both dismissed before the new menu is created and
            // shown.
            GameScreen.instance.dismiss();
            (new MainMenuScreen()).show();
         }
      });
      Group btVibrate = UiFactory.createDialog(GameAssets.getRegion("btYellowCircle"), GameAssets.getRegion("vibrate_on"), btMusic.getX(Align.right) + 20.0F, btMusic.getY(Align.right), Align.left, 120.0F, 120.0F, this.content);
      // The vibrate icon is fetched once here, so the listener below always updates this same
      // Image. The cast needs child 1 to be an Image.
      final Image vibrateIcon = (Image)btVibrate.getChildren().get(1);
      UiFactory.addClickListener(btVibrate, new Runnable() {
         public void run() {
            SoundSettings.toggleVibrate();
         }
      });
      // This is registered under "pause" like the sound listeners. The on flag picks the
      // vibrate_on or vibrate_off icon through updateVibrateIcon.
      SoundSettings.addVibrateListener("pause", (on) -> {
         this.updateVibrateIcon(vibrateIcon, on);
      });
      // Replay is 300 by 120, centered on the panel 40 px above the sound button's top. Play is
      // stacked 20 px above replay.
      Actor btReplay = UiFactory.createDialog(GameAssets.getRegion("btYellow"), GameAssets.getRegion("icon_Replay"), panel.getX(Align.center), btSfx.getY(Align.top) + 40.0F, Align.bottom, 300.0F, 120.0F, this.content);
      btReplay.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            PauseDialog.this.dismiss();
            // The dialog is dismissed first, so the banner is off before the level refreshes.
            GameManager.instance.refreshLevel();
         }
      });
      Group btPlay = UiFactory.createDialog(GameAssets.getRegion("btGreen"), GameAssets.getRegion("icon_Play"), btReplay.getX(Align.top), btReplay.getY(Align.top) + 20.0F, Align.bottom, 300.0F, 120.0F, this.content);
      // This resizes play's icon, child 1, to 55 by 70 inside the wider button.
      UiFactory.setActorSize(btPlay.getChildren().get(1), 55.0F, 70.0F);
      btPlay.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            PauseDialog.this.dismiss();
         }
      });
   }

   public void dismiss() {
      app.ads.GameScreen.host.updateBannerVisibility(false);
      super.dismiss();
   }

   public void onBack() {
      SoundSettings.playSfx("pop");
      this.dismiss();
   }

   public void show() {
      app.ads.GameScreen.host.updateBannerVisibility(true);
      super.show();
   }

   public final void updateVibrateIcon(Image image, boolean on) {
      TextureRegion vibrateOff = GameAssets.getRegion("vibrate_off");
      // true selects vibrate_on and false selects vibrate_off.
      UiFactory.setBackgroundDrawable(image, on ? GameAssets.getRegion("vibrate_on") : vibrateOff);
   }
}
