package app.game2;

import app.core.GameAssets;
import app.core.GameRoot;
import app.core.UiFactory;

import g.a.a.s.s.m_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.i_2;
import g.a.a.w.a.k.b_2;

/**
 * Static builders for panels, cards and item icons. Each one adds what it builds to the group
 * passed in.
 */
public class CardFactory {
    public static b_2 createPanel(m_2 texture, e_2 group) {
        b_2 panel = UiFactory.createImageSized(texture,
                GameRoot.screenWidth / 2,
                GameRoot.screenHeight / 2,
                1,
                group);
        panel.f0(1);
        panel.k0(GameRoot.scale);
        return panel;
    }

    /**
     * The card is fixed at 250 by 100. title is used as a region name for the image and desc as
     * the label text.
     */
    public static e_2 createTitledCard(m_2 panelRegion,
                                       String title,
                                       String desc,
                                       float x,
                                       float y,
                                       int align,
                                       e_2 group) {
        e_2 buyGroup = new e_2();
        float width = 250;
        float height = 100;
        buyGroup.m0(width, height);
        buyGroup.i0(
                x,
                y,
                align);

        g.a.a.w.a.b_2 panel = UiFactory.createCenteredImage(panelRegion,
                buyGroup.I(),
                buyGroup.z(),
                buyGroup);
        UiFactory.addClickSounds(panel);

        float topPad = 20;
        UiFactory.createImageSized(GameAssets.getRegion(title),
                buyGroup.I() * 0.4f + topPad,
                panel.M(1),
                16, buyGroup)
                .o0(i_2.disabled);

        // The text box is 60% of the width, 150, and 100 - 1.5 * 20 = 70 high.
        float textWidth = buyGroup.I() * 0.6f;
        float textHeight = buyGroup.z() - topPad * 1.5f;
        UiFactory.createLabelWithSize(desc,
                g.a.a.s.b_2.g_4,
                1.2f,
                buyGroup.I() * 0.4f, panel.M(1),
                8,
                textWidth,
                textHeight,
                buyGroup);

        group.x0(buyGroup);

        return buyGroup;
    }

    /**
     * Passes icon as the image region and title as the label text of createTitledCard.
     */
    public static e_2 createGreenCard(String icon,
                                      String title,
                                      float x,
                                      float y,
                                      int align,
                                      e_2 group) {
        return createTitledCard(GameAssets.getRegion("btGreen"),
                icon,
                title,
                x,
                y,
                align,
                group);
    }

    /**
     * The group takes the size of the item_Button region. The background is drawn at 80 by 80, the
     * icon at 50 by 50, and the count as "+count".
     */
    public static e_2 createItemIcon(int count, String iconName) {
        m_2 region = GameAssets.getRegion("item_Button");
        e_2 item = new e_2();
        item.m0(region.c(), region.b());

        g.a.a.w.a.b_2 background = UiFactory.createImage(
                region,
                item.I() / 2,
                item.z() / 2,
                8, 80, 80,
                item);

        UiFactory.createImage(GameAssets.getRegion(iconName),
                background.K(1),
                background.M(1), 1,
                50, 50,
                item);
        UiFactory.createLabelDefault("+" + count,
                g.a.a.s.b_2.g_4,
                2.0f,
                background.K(8) - 10,
                background.M(8),
                16, item);
        return item;
    }
}
