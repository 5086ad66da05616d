/*
 * The title screen: a background, an animated title, play and level buttons, and four round
 * buttons for sound effects, music, language and rating. The constructor stores itself in the
 * static instance, which LevelSelectScreen uses to close the menu once a level is picked. The
 * sound buttons only toggle SoundSettings, and their icons change through listeners registered
 * under the key "menu". While the screen is visible, act counts down fireworkTimer and every 2 to
 * 3 s launches rockets from two points below the screen toward the title.
 */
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

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class MainMenuScreen extends BaseScreen {
   public static MainMenuScreen instance;
   public Group fireworksGroup;
   public Actor titleLabel;
   /**
    * Seconds until the next fireworks burst. Starting at 0.2, the first burst comes shortly after
    * the menu appears.
    */
   public float fireworkTimer = 0.2F;

   public MainMenuScreen() {
      // This is set before anything else is built, and each new MainMenuScreen replaces it.
      instance = this;
      CardFactory.createPanel(GameAssets.getRegion(GameData2.currentBackground), this.content);
      this.titleLabel = UiFactory.createImageSized(GameAssets.getRegion("title"), GameRoot.screenWidth / 2, GameRoot.screenHeight * 0.8F, Align.center, this.content);
      AnimatedGroup animTitle = new AnimatedGroup(GameAssets.getParticle("stars"), this.titleLabel.getX(Align.center), this.titleLabel.getY(Align.center), this.content);
      animTitle.play(false);
      this.fireworksGroup = new Group();
      this.content.addActor(this.fireworksGroup);
      Actor playButton = UiFactory.createDialogFromRegion(GameAssets.getRegion("btGreen"), GameAssets.getRegion("icon_Play"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center, this.content);
      playButton.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            // Play restarts the level through GameManager and then closes the menu.
            GameManager.instance.restartLevel();
            MainMenuScreen.this.dismiss();
         }
      });
      // The level button sits below the play button with 30 px between them. The 0.8 scale about
      // its center is applied after placement, so its center stays where it was placed.
      Actor levelButton = UiFactory.createDialogFromRegion(GameAssets.getRegion("btBlue"), GameAssets.getRegion("icon_Level"), GameRoot.screenWidth / 2, (GameRoot.screenHeight / 2) - playButton.getHeight() - 30.0F, Align.center, this.content);
      levelButton.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            (new LevelSelectScreen()).show();
         }
      });
      levelButton.setOrigin(Align.center);
      levelButton.setScale(0.8F);
      AnimatedGroup slide = new AnimatedGroup(GameAssets.getParticle("btslide"), playButton.getX(Align.center), playButton.getY(Align.center), this.content);
      slide.skeleton.getEmitters().get(0).getXScale().setHigh(playButton.getHeight() * 0.8F);
      slide.play(false);
      // The sound and music buttons sit 20 px either side of the screen's center, 20 px above the
      // bottom. The language and rate buttons extend outward from them by another 20 px.
      Group btSfx = UiFactory.createDialogFromRegion(GameAssets.getRegion("btGreenCircle"), GameAssets.getRegion("icon_SoundOn"), (GameRoot.screenWidth / 2) + 20.0F, 20.0F, Align.bottomLeft, this.content);
      btSfx.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.toggleSfx();
            SoundSettings.playSfx("pop");
         }
      });
      // Registered under the key "menu"; the pause dialog uses "pause" for its own icons. The icon
      // is read as element 1 of getChildren(), so the cast needs that layout.
      SoundSettings.addSfxListener("menu", (mute) -> {
         Image image = (Image)btSfx.getChildren().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_SoundOn"));
         }

      });
      Group btMusic = UiFactory.createDialogFromRegion(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_MusicOn"), (GameRoot.screenWidth / 2) - 20.0F, 20.0F, Align.bottomRight, this.content);
      btMusic.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.toggleMute();
            SoundSettings.playSfx("pop");
         }
      });
      // Music uses the same pattern: a click calls toggleMute, and the icon follows the state
      // passed to this listener.
      SoundSettings.addMuteListener("menu", (mute) -> {
         Image image = (Image)btMusic.getChildren().get(1);
         if (mute) {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOff"));
         } else {
            UiFactory.setBackgroundDrawable(image, GameAssets.getRegion("icon_MusicOn"));
         }

      });
      Group btLanguage = UiFactory.createDialogFromRegion(GameAssets.getRegion("btBlueCircle"), GameAssets.getRegion("icon_language"), btSfx.getX(Align.right) + 20.0F, btSfx.getY(Align.right), Align.left, this.content);
      btLanguage.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            (new LanguagePopup()).show();
         }
      });
      Group btRate = UiFactory.createDialogFromRegion(GameAssets.getRegion("btYellowCircle"), GameAssets.getRegion("icon_Rate"), btMusic.getX(Align.left) - 20.0F, btMusic.getY(Align.left), Align.right, this.content);
      btRate.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            GameScreen.host.rateApp();
         }
      });
   }

   public void dismiss() {
      // This hides the banner whenever the menu closes, the counterpart to show() turning it on.
      GameScreen.host.updateBannerVisibility(false);
      super.dismiss();
   }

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

   public final void launchFireworks(Vector2 startPos) {
      // Rockets aim at random points within 200 px horizontally and 100 px vertically of the
      // title's center.
      Vector2 centerPos = new Vector2(this.titleLabel.getX(Align.center), this.titleLabel.getY(Align.center));
      int fireworkCount = RandomUtil.randomInt(1, 3);

      for(int i = 0; i < fireworkCount; ++i) {
         Vector2 endPos = new Vector2(centerPos);
         endPos.add(RandomUtil.randomFloat(-200.0F, 200.0F), RandomUtil.randomFloat(-100.0F, 100.0F));
         // Each rocket gets its own delay of 0 to 0.8 s, which spreads the launches within a
         // burst.
         this.spawnRocket(startPos, endPos, RandomUtil.randomFloat(0.0F, 0.8F));
      }

   }

   /**
    * The rocket waits the delay, then moves to endPos over 1 to 2 s. The last action spawns the
    * explosion at endPos, plays a random firework sound and calls remove() on the rocket.
    */
   public final void spawnRocket(final Vector2 startPos, final Vector2 endPos, float delay) {
      // Rockets and explosions go into fireworksGroup, which was added to content before the
      // buttons, so they draw beneath the buttons.
      final AnimatedGroup rocket = new AnimatedGroup(GameAssets.getParticle("dot" + RandomUtil.randomInt(1, 5)), startPos.x, startPos.y, this.fireworksGroup);
      rocket.play(false);
      rocket.addAction(Actions.sequence(Actions.delay(delay), Actions.moveToAligned(endPos.x, endPos.y, Align.center, RandomUtil.randomFloat(1.0F, 2.0F)), new Action() {
         public boolean act(float delta) {
            AnimatedGroup explosion = new AnimatedGroup(GameAssets.getParticle("fireworks" + RandomUtil.randomInt(1, 5)), endPos.x, endPos.y, MainMenuScreen.this.fireworksGroup);
            explosion.play(true);
            SoundSettings.playSfx("firework" + RandomUtil.randomInt(1, 6));
            rocket.remove();
            // Returning true completes this one-shot step, which ends the sequence.
            return true;
         }
      }));
   }

   public final void updateFireworkTimer(float delta) {
      // The countdown is skipped once the timer is at or below zero. Each burst resets it to 2 to
      // 3 s, so it stays positive during normal running.
      if (!(this.fireworkTimer <= 0.0F)) {
         this.fireworkTimer -= delta;
         if (this.fireworkTimer <= 0.0F) {
            // The two launch points are at a quarter and at three quarters of the screen width,
            // 100 px below the bottom edge.
            this.launchFireworks(new Vector2(GameRoot.screenWidth * 0.25F, -100.0F));
            this.launchFireworks(new Vector2(GameRoot.screenWidth * 0.75F, -100.0F));
            this.fireworkTimer = RandomUtil.randomFloat(2.0F, 3.0F);
         }

      }
   }

   public void act(float delta) {
      // While the screen is hidden, neither the timer nor the child actions advance, so the
      // fireworks stop too.
      if (this.isVisible()) {
         this.updateFireworkTimer(delta);
         super.act(delta);
      }
   }
}
