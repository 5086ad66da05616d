/*
 * A full-screen rating prompt over the current background, with a translated title, body text and
 * two buttons. The rate button asks the host to open app rating and then closes, while later and
 * back only close. show() turns the banner on and dismiss() turns it off, so every close path
 * hides the banner again.
 */
package app.game2;

import app.core.BaseScreen;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.board.GameData2;
import app.ads.GameScreen;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class RateDialog extends BaseScreen {
   public RateDialog() {
      CardFactory.createPanel(GameAssets.getRegion(GameData2.currentBackground), this.content);
      Actor titleLabel = UiFactory.createLabelWithSize(LocalizationManager.translate("title_rate"), Color.WHITE, 2.0F, GameRoot.screenWidth / 2, GameRoot.screenHeight * 0.8F, Align.center, GameRoot.screenWidth * 0.8F, 200.0F, this.content);
      // The body's top is pinned to the title's bottom edge, and both labels are 80% of the screen
      // width.
      UiFactory.createLabelWithSize(LocalizationManager.translate("content_rate"), Color.WHITE, 1.4F, GameRoot.screenWidth / 2, titleLabel.getY(Align.bottom), Align.top, GameRoot.screenWidth * 0.8F, GameRoot.screenHeight * 0.4F, this.content);
      // Rate and later sit 20 px either side of the screen center at 20% of its height, with rate
      // on the right and later on the left.
      Actor btRate = UiFactory.createFramedLabel(LocalizationManager.translate("5stars"), Color.WHITE, 1.4F, GameAssets.getRegion("btGreen"), GameRoot.screenWidth / 2 + 20, GameRoot.screenHeight * 0.2F, Align.left, 260.0F, 100.0F, this.content);
      btRate.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            // rateApp is called before dismiss, so the dialog closes after the host call returns.
            GameScreen.host.rateApp();
            RateDialog.this.dismiss();
         }
      });
      Actor btLater = UiFactory.createFramedLabel(LocalizationManager.translate("later"), Color.WHITE, 1.4F, GameAssets.getRegion("btRed"), GameRoot.screenWidth / 2 - 20, GameRoot.screenHeight * 0.2F, Align.right, 260.0F, 100.0F, this.content);
      btLater.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            RateDialog.this.dismiss();
         }
      });
   }

   public void dismiss() {
      GameScreen.host.updateBannerVisibility(false);
      super.dismiss();
   }

   public void onBack() {
      SoundSettings.playSfx("pop");
      this.dismiss();
   }

   public void show() {
      GameScreen.host.updateBannerVisibility(true);
      super.show();
   }
}
