package app.game2;

import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.util.LocalizationManager;

import g.a.a.w.a.b_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.l.c_2;

/**
 * Pause menu with sound, music, vibrate, home, replay and resume buttons. The banner is shown
 * while it is open.
 */
public class PauseDialog extends ScaledScreen {
   public PauseDialog() {
      b_2 panel = UiFactory.createImageSized(GameAssets.getRegion("panel_Blank"), (float)(GameRoot.screenWidth / 2), (float)(GameRoot.screenHeight / 2), 1, this.content);
      UiFactory.createLabelDefault(LocalizationManager.translate("pause"), g.a.a.s.b_2.g_4, 2.0F, (float)(GameRoot.screenWidth / 2), panel.M(2) - 20.0F, 2, this.content);
      e_2 btSfx = UiFactory.createDialog(GameAssets.getRegion("btGreenCircle"), GameAssets.getRegion("icon_SoundOn"), panel.K(4) - 10.0F, panel.M(4) + 60.0F, 20, 120.0F, 120.0F, this.content);
      btSfx.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.toggleSfx();
            SoundSettings.playSfx("pop");
         }
      });
      // The key "pause" keeps these listeners apart from the main menu's "menu" ones. Element 1 of
      // G0() must be the icon image for the cast.
      SoundSettings.addSfxListener("pause", (mute) -> {
         g.a.a.w.a.k.b_2 image = (g.a.a.w.a.k.b_2)btSfx.G0().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOn"));
         }

      });
      e_2 btMusic = UiFactory.createDialog(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_MusicOn"), panel.K(4) + 10.0F, panel.M(4) + 60.0F, 12, 120.0F, 120.0F, this.content);
      btMusic.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.toggleMute();
            SoundSettings.playSfx("pop");
         }
      });
      SoundSettings.addMuteListener("pause", (mute) -> {
         g.a.a.w.a.k.b_2 image = (g.a.a.w.a.k.b_2)btMusic.G0().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOn"));
         }

      });
      // Closes the pause dialog and the game screen before building a new main menu. The new menu
      // replaces MainMenuScreen.instance.
      e_2 btMenu = UiFactory.createDialog(GameAssets.getRegion("btBlueCircle"), GameAssets.getRegion("icon_Home"), btSfx.K(8) - 20.0F, btSfx.M(8), 16, 120.0F, 120.0F, this.content);
      btMenu.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.playSfx("pop");
            PauseDialog.this.dismiss();
            GameScreen.instance.dismiss();
            (new MainMenuScreen()).show();
         }
      });
      e_2 btVibrate = UiFactory.createDialog(GameAssets.getRegion("btYellowCircle"), GameAssets.getRegion("vibrate_on"), btMusic.K(16) + 20.0F, btMusic.M(16), 8, 120.0F, 120.0F, this.content);
      final g.a.a.w.a.k.b_2 vibrateIcon = (g.a.a.w.a.k.b_2)btVibrate.G0().get(1);
      // Vibrate toggles without the "pop" sound the other buttons play. Its icon changes only
      // through the listener below.
      UiFactory.addClickListener(btVibrate, new Runnable() {
         public void run() {
            SoundSettings.toggleVibrate();
         }
      });
      SoundSettings.addVibrateListener("pause", (on) -> {
         this.updateVibrateIcon(vibrateIcon, on);
      });
      b_2 btReplay = UiFactory.createDialog(GameAssets.getRegion("btYellow"), GameAssets.getRegion("icon_Replay"), panel.K(1), btSfx.M(2) + 40.0F, 4, 300.0F, 120.0F, this.content);
      btReplay.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.playSfx("pop");
            // Dismissed before the refresh, so the level restarts with the dialog already closing.
            PauseDialog.this.dismiss();
            GameManager.instance.refreshLevel();
         }
      });
      e_2 btPlay = UiFactory.createDialog(GameAssets.getRegion("btGreen"), GameAssets.getRegion("icon_Play"), btReplay.K(2), btReplay.M(2) + 20.0F, 4, 300.0F, 120.0F, this.content);
      UiFactory.setActorSize((b_2)btPlay.G0().get(1), 55.0F, 70.0F);
      // Resume only closes the dialog; no game-state call is made.
      btPlay.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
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

   /**
    * true selects vibrate_on, false vibrate_off.
    */
   public final void updateVibrateIcon(g.a.a.w.a.k.b_2 image, boolean on) {
      g.a.a.s.s.m_2 vibrateOff = GameAssets.getRegion("vibrate_off");
      UiFactory.setBackgroundDrawable(image, on ? GameAssets.getRegion("vibrate_on") : vibrateOff);
   }
}
