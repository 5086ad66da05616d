/*
 * A loading screen with a particle animation in the center, a percentage label that callers update
 * through setProgress, and a "Loading" message whose dots act cycles every dotInterval seconds.
 */
package app.game2;

import app.core.AnimatedGroup;
import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.UiFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LoadingScreen extends BaseScreen {
   public int dotPhase = 1;
   public float elapsed = 0.0F;
   public float dotInterval = 0.4F;
   public Label percentLabel;
   public Label messageLabel;

   public LoadingScreen() {
      AnimatedGroup loader = new AnimatedGroup(GameAssets.getParticle("loading"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, this.content);
      loader.play(false);
      this.percentLabel = UiFactory.createLabelDefault("0%", Color.WHITE, 0.7F, GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center, this.content);
      this.messageLabel = UiFactory.createLabelDefault("Loading...", Color.WHITE, 1.0F, GameRoot.screenWidth / 2, GameRoot.screenHeight / 2 - 120, Align.center, this.content);
   }

   public final void animateDots() {
      // dotPhase cycles 2, 3, 1, 2, and so on, where phase 1 shows one dot. Starting at 1, the
      // first tick therefore shows two dots.
      ++this.dotPhase;
      if (this.dotPhase >= 4) {
         this.dotPhase = 1;
      }

      String text = "Loading.";
      if (this.dotPhase == 2) {
         text = "Loading..";
      }

      if (this.dotPhase == 3) {
         text = "Loading...";
      }

      this.messageLabel.setText(text);
   }

   public void setProgress(float value) {
      // value is a fraction, so 0.456 shows as "45%" because the int cast truncates.
      this.percentLabel.setText((int)(100.0F * value) + "%");
   }

   public void act(float delta) {
      super.act(delta);
      this.elapsed += delta;
      // elapsed is reset to zero rather than reduced by the interval, so time past the interval is
      // dropped and the dots advance at most one step per frame.
      if (this.elapsed > this.dotInterval) {
         this.elapsed = 0.0F;
         this.animateDots();
      }

   }
}
