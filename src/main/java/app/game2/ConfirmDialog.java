/*
 * A modal dialog with a title, a message and two buttons, built once in the constructor and then
 * filled by one of two show methods. showWithOk hides the no button, centers the yes button under
 * the panel and relabels it OK, while showYesNo keeps both buttons. Each button listener first
 * plays the pop sound and dismisses through onBack, then runs the caller's callback if one was
 * given, so callbacks run after the dialog has started closing.
 */
package app.game2;

import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class ConfirmDialog extends ScaledScreen {
   public Actor panel;
   public Label titleLabel;
   public Label contentLabel;
   public Group yesButton;
   public Group noButton;

   public ConfirmDialog() {
      // The panel image is created first because every other element is placed from its edges: the
      // title 40 px below its top, the message 40 px below its center, and the buttons on its
      // bottom edge.
      Actor background = this.panel = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("panel_sc"), this.content);
      this.titleLabel = UiFactory.createLabelWithSize("TitleTitleTitleTitle", Color.WHITE, 2.0F, GameRoot.screenWidth / 2, background.getY(Align.top) - 40.0F, Align.top, this.panel.getWidth(), 140.0F, this.content);
      this.contentLabel = UiFactory.createLabelWithSize("dday laf noi dung cuar", Color.WHITE, 1.4F, GameRoot.screenWidth / 2, this.panel.getY(Align.center) - 40.0F, Align.center, this.panel.getWidth() * 0.9F, this.panel.getHeight() * 0.44F, this.content);
      // The yes and no buttons sit 10 px either side of the panel's center line, aligned
      // bottom-right and bottom-left, which leaves a 20 px gap between them.
      this.yesButton = UiFactory.createFramedLabel(LocalizationManager.translate("YES"), Color.WHITE, 1.0F, GameAssets.getRegion("btGreen"), this.panel.getX(Align.center) - 10.0F, this.panel.getY(Align.bottom), Align.bottomRight, 240.0F, 100.0F, this.content);
      this.noButton = UiFactory.createFramedLabel(LocalizationManager.translate("NO"), Color.WHITE, 1.0F, GameAssets.getRegion("btRed"), this.panel.getX(Align.center) + 10.0F, this.panel.getY(Align.bottom), Align.bottomLeft, 240.0F, 100.0F, this.content);
   }

   public void onBack() {
      SoundSettings.playSfx("pop");
      this.dismiss();
   }

   public void showWithOk(String title, String message, final Runnable callback) {
      // The title is fitted at scale 2.0 without wrapping and the message at 1.4 with wrapping,
      // the same scales the labels were created with.
      UiFactory.fitLabelText(this.titleLabel, title, 2.0F, false);
      UiFactory.fitLabelText(this.contentLabel, message, 1.4F, true);
      this.noButton.setVisible(false);
      // The yes button is moved to the panel's center because it no longer shares the row. The
      // next line casts child 1 of the framed label to a Label, so that child must be its text.
      this.yesButton.setX(this.panel.getX(Align.center), Align.center);
      ((Label)this.yesButton.getChildren().get(1)).setText("OK");
      UiFactory.addClickListener(this.yesButton, new Runnable() {
         public void run() {
            ConfirmDialog.this.onBack();
            if (callback != null) {
               callback.run();
            }

         }
      });
      super.show();
   }

   public void showYesNo(String title, String message, final Runnable yesCallback, final Runnable noCallback) {
      // Unlike showWithOk, the title is set directly here and does not go through fitLabelText.
      this.titleLabel.setText(title);
      UiFactory.fitLabelText(this.contentLabel, message, 1.4F, true);
      UiFactory.addClickListener(this.yesButton, new Runnable() {
         public void run() {
            ConfirmDialog.this.onBack();
            if (yesCallback != null) {
               yesCallback.run();
            }

         }
      });
      UiFactory.addClickListener(this.noButton, new Runnable() {
         public void run() {
            ConfirmDialog.this.onBack();
            if (noCallback != null) {
               noCallback.run();
            }

         }
      });
      super.show();
   }
}
