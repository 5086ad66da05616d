/*
 * Shows a dismissable panel with a translated header, a description and a close button, plus a
 * Table that callers fill with item icons through addItemIcon. Both the close button and onBack
 * play the pop sound and dismiss the dialog.
 */
package app.game2;

import app.board.GameData2;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class ItemDialog extends ScaledScreen {
   public Table itemGroup;

   public ItemDialog() {
      Actor panel = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("panel_Blank"), this.content);
      UiFactory.createLabelDefault(LocalizationManager.translate("item_header"), Color.WHITE, 2.0F, GameRoot.screenWidth / 2, panel.getY(Align.top) - 20.0F, Align.top, this.content);
      UiFactory.createLabelWithSize(LocalizationManager.translate("item_content"), Color.WHITE, 1.4F, GameRoot.screenWidth / 2, panel.getY(Align.center) + 100.0F, Align.center, panel.getWidth() * 0.9F, panel.getHeight() * 0.5F, this.content);
      Actor btClose = UiFactory.createFramedLabel(LocalizationManager.translate("close"), Color.WHITE, 1.0F, GameAssets.getRegion("btGreen"), panel.getX(Align.center), panel.getY(Align.bottom), Align.bottom, 240.0F, 100.0F, this.content);
      btClose.addListener(new ClickListener() {
         public void clicked(InputEvent actor, float x, float y) {
            SoundSettings.playSfx("pop");
            ItemDialog.this.dismiss();
         }
      });
      this.itemGroup = new Table();
      // The icon table is as wide as the panel and 200 px tall. Its bottom edge is 60 px above the
      // top of the close button, so the icons sit between the description and the button.
      UiFactory.placeActor(this.itemGroup, btClose.getX(Align.top), btClose.getY(Align.top) + 60.0F, Align.bottom, panel.getWidth(), 200.0F);
      this.content.addActor(this.itemGroup);
      // This starts the table's first row. addItemIcon never starts another, so all icons share
      // this single row.
      this.itemGroup.row();
   }

   public void onBack() {
      SoundSettings.playSfx("pop");
      this.dismiss();
   }

   public void addItemIcon(final int itemType, GameData2.Booster item) {
      // The icon name is "icon_" followed by the Booster value's string form. Each icon cell is
      // spaced 70 px from its neighbours.
      final Actor iconGroup = CardFactory.createItemIcon(itemType, "icon_" + item);
      this.itemGroup.add(iconGroup).space(70.0F);
   }
}
