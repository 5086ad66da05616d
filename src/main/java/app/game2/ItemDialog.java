package app.game2;

import app.board.GameData2;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LocalizationManager;

import g.a.a.w.a.b_2;
import g.a.a.w.a.k.f_2;
import g.a.a.w.a.l.c_2;

/**
 * Dialog listing booster icons in itemGroup, above a close button.
 */
public class ItemDialog extends ScaledScreen {
   public f_2 itemGroup;

   public ItemDialog() {
      b_2 panel = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("panel_Blank"), this.content);
      UiFactory.createLabelDefault(LocalizationManager.translate("item_header"), g.a.a.s.b_2.g_4, 2.0F, (float)(GameRoot.screenWidth / 2), panel.M(2) - 20.0F, 2, this.content);
      UiFactory.createLabelWithSize(LocalizationManager.translate("item_content"), g.a.a.s.b_2.g_4, 1.4F, (float)(GameRoot.screenWidth / 2), panel.M(1) + 100.0F, 1, panel.I() * 0.9F, panel.z() * 0.5F, this.content);
      b_2 btClose = UiFactory.createFramedLabel(LocalizationManager.translate("close"), g.a.a.s.b_2.g_4, 1.0F, GameAssets.getRegion("btGreen"), panel.K(1), panel.M(4), 4, 240.0F, 100.0F, this.content);
      btClose.m(new c_2() {
         public void l(g.a.a.w.a.f_2 actor, float x, float y) {
            SoundSettings.playSfx("pop");
            ItemDialog.this.dismiss();
         }
      });
      this.itemGroup = new f_2();
      // The icon group is placed 60 px above the close button, panel-wide and 200 px tall.
      UiFactory.placeActor(this.itemGroup, btClose.K(2), btClose.M(2) + 60.0F, 4, panel.I(), 200.0F);
      this.content.x0(this.itemGroup);
      this.itemGroup.e1();
   }

   public void onBack() {
      SoundSettings.playSfx("pop");
      this.dismiss();
   }

   /**
    * The region name is "icon_" plus the string form of item, so every Booster value needs a
    * matching region. Each icon is added to the group with 70.
    */
   public void addItemIcon(final int itemType, GameData2.Booster item) {
      final b_2 iconGroup = CardFactory.createItemIcon(itemType, "icon_" + item);
      this.itemGroup.R0(iconGroup).i(70.0F);
   }
}
