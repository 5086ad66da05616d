package app.game2;

import app.board.GameData2;
import app.core.AnimatedGroup;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameFacade;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.game.GameManager;
import app.ads.GameScreen;
import app.util.LocalizationManager;
import app.util.RandomUtil;

import g.a.a.u.k_2;
import g.a.a.w.a.b_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.j.a;
import g.a.a.w.a.l.c_2;

/**
 * Main menu with play, level select, sound, music, language and rate buttons, plus fireworks
 * around the title.
 */
public class MainMenuScreen extends BaseScreen {
   /**
    * Points at the last menu constructed; LevelSelectScreen dismisses the menu through it.
    */
   public static MainMenuScreen instance;
   public e_2 fireworksGroup;
   public b_2 titleLabel;
   /**
    * The first burst fires 0.2 s after the menu starts acting; later ones wait 2 to 3 s.
    */
   public float fireworkTimer = 0.2F;

   public MainMenuScreen() {
      instance = this;
      CardFactory.createPanel(GameAssets.getRegion(GameData2.currentBackground), this.content);
      this.titleLabel = UiFactory.createImageSized(GameAssets.getRegion("title"), (float)(GameRoot.screenWidth / 2), (float)GameRoot.screenHeight * 0.8F, 1, this.content);
      AnimatedGroup animTitle = new AnimatedGroup(GameAssets.getParticle("stars"), this.titleLabel.K(1), this.titleLabel.M(1), this.content);
      animTitle.play(false);
      this.fireworksGroup = new e_2();
      this.content.x0(this.fireworksGroup);
      b_2 playButton = UiFactory.createDialogFromRegion(GameAssets.getRegion("btGreen"), GameAssets.getRegion("icon_Play"), (float)(GameRoot.screenWidth / 2), (float)(GameRoot.screenHeight / 2), 1, this.content);
      playButton.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.playSfx("pop");
            GameManager.instance.restartLevel();
            MainMenuScreen.this.dismiss();
         }
      });
      b_2 levelButton = UiFactory.createDialogFromRegion(GameAssets.getRegion("btBlue"), GameAssets.getRegion("icon_Level"), (float)(GameRoot.screenWidth / 2), (float)(GameRoot.screenHeight / 2) - playButton.z() - 30.0F, 1, this.content);
      levelButton.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.playSfx("pop");
            (new LevelSelectScreen()).show();
         }
      });
      levelButton.f0(1);
      levelButton.k0(0.8F);
      AnimatedGroup slide = new AnimatedGroup(GameAssets.getParticle("btslide"), playButton.K(1), playButton.M(1), this.content);
      ((g.a.a.s.s.g_2)slide.skeleton.g().get(0)).h().m(playButton.z() * 0.8F);
      slide.play(false);
      e_2 btSfx = UiFactory.createDialogFromRegion(GameAssets.getRegion("btGreenCircle"), GameAssets.getRegion("icon_SoundOn"), (float)(GameRoot.screenWidth / 2) + 20.0F, 20.0F, 12, this.content);
      btSfx.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.toggleSfx();
            SoundSettings.playSfx("pop");
         }
      });
      // Registered under the key "menu"; the pause dialog uses "pause" for its own icons. The icon
      // is read as element 1 of G0(), so the cast needs that layout.
      SoundSettings.addSfxListener("menu", (mute) -> {
         g.a.a.w.a.k.b_2 image = (g.a.a.w.a.k.b_2)btSfx.G0().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOn"));
         }

      });
      e_2 btMusic = UiFactory.createDialogFromRegion(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_MusicOn"), (float)(GameRoot.screenWidth / 2) - 20.0F, 20.0F, 20, this.content);
      btMusic.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.toggleMute();
            SoundSettings.playSfx("pop");
         }
      });
      SoundSettings.addMuteListener("menu", (mute) -> {
         g.a.a.w.a.k.b_2 image = (g.a.a.w.a.k.b_2)btMusic.G0().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOn"));
         }

      });
      e_2 btLanguage = UiFactory.createDialogFromRegion(GameAssets.getRegion("btBlueCircle"), GameAssets.getRegion("icon_language"), btSfx.K(16) + 20.0F, btSfx.M(16), 8, this.content);
      btLanguage.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            SoundSettings.playSfx("pop");
            (new LanguagePopup()).show();
         }
      });
      e_2 btRate = UiFactory.createDialogFromRegion(GameAssets.getRegion("btYellowCircle"), GameAssets.getRegion("icon_Rate"), btMusic.K(8) - 20.0F, btMusic.M(8), 16, this.content);
      btRate.m(new c_2() {
         public void l(f_2 actor, float x, float y) {
            GameScreen.host.rateApp();
         }
      });
   }

   /**
    * The banner is shown in show and hidden again here.
    */
   public void dismiss() {
      GameScreen.host.updateBannerVisibility(false);
      super.dismiss();
   }

   /**
    * No is passed as null, so declining only closes the dialog.
    */
   public void onBack() {
      (new ConfirmDialog()).showYesNo(LocalizationManager.translate("askQuit_header"), LocalizationManager.translate("askQuit_content"), new Runnable() {
         public void run() {
            GameFacade.clearAll();
         }
      }, (Runnable)null);
   }

   public void show() {
      GameScreen.host.updateBannerVisibility(true);
      super.show();
   }

   /**
    * Each end point lies within 200 px horizontally and 100 px vertically of the title's point.
    */
   public final void launchFireworks(k_2 startPos) {
      k_2 centerPos = new k_2(this.titleLabel.K(1), this.titleLabel.M(1));
      int fireworkCount = RandomUtil.randomInt(1, 3);

      for(int i = 0; i < fireworkCount; ++i) {
         k_2 endPos = new k_2(centerPos);
         endPos.a(RandomUtil.randomFloat(-200.0F, 200.0F), RandomUtil.randomFloat(-100.0F, 100.0F));
         this.spawnRocket(startPos, endPos, RandomUtil.randomFloat(0.0F, 0.8F));
      }

   }

   /**
    * The rocket waits the delay, then moves to endPos over 1 to 2 s. The last action spawns the
    * explosion at endPos, plays a random firework sound and calls X() on the rocket.
    */
   public final void spawnRocket(final k_2 startPos, final k_2 endPos, float delay) {
      final AnimatedGroup rocket = new AnimatedGroup(GameAssets.getParticle("dot" + RandomUtil.randomInt(1, 5)), startPos.a, startPos.b, this.fireworksGroup);
      rocket.play(false);
      rocket.k(a.w(a.e(delay), a.m(endPos.a, endPos.b, 1, RandomUtil.randomFloat(1.0F, 2.0F)), new g.a.a.w.a.a() {
         public boolean b(float delta) {
            AnimatedGroup explosion = new AnimatedGroup(GameAssets.getParticle("fireworks" + RandomUtil.randomInt(1, 5)), endPos.a, endPos.b, MainMenuScreen.this.fireworksGroup);
            explosion.play(true);
            SoundSettings.playSfx("firework" + RandomUtil.randomInt(1, 6));
            rocket.X();
            return true;
         }
      }));
   }

   public final void updateFireworkTimer(float delta) {
      // A timer at or below zero stops further launches. After a launch it is always reset to 2 to
      // 3 s, so bursts repeat.
      if (!(this.fireworkTimer <= 0.0F)) {
         this.fireworkTimer -= delta;
         if (this.fireworkTimer <= 0.0F) {
            // Rockets start 100 px below the bottom edge, at a quarter and three quarters of the
            // screen width.
            this.launchFireworks(new k_2((float)GameRoot.screenWidth * 0.25F, -100.0F));
            this.launchFireworks(new k_2((float)GameRoot.screenWidth * 0.75F, -100.0F));
            this.fireworkTimer = RandomUtil.randomFloat(2.0F, 3.0F);
         }

      }
   }

   public void j(float delta) {
      // The firework timer and super.act both sit behind this check, so neither advances while it
      // fails.
      if (this.P()) {
         this.updateFireworkTimer(delta);
         super.j(delta);
      }
   }
}
