/*
 * Builds reusable scene2d widgets for the game2 screens: a scaled panel centred on the screen, a
 * fixed-size card with an image on its left part and a wrapped white label to its right, a green
 * variant of that card, and an item icon with a "+count" label. Each builder creates its actors
 * through UiFactory inside a group. createTitledCard adds its new group to the parent it is given
 * and returns it, while createItemIcon returns an unattached group for the caller to place.
 */
package app.game2;

import app.core.GameAssets;
import app.core.GameRoot;
import app.core.UiFactory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class CardFactory {
    /**
     * The origin is set to the centre before GameRoot.scale is applied, so the panel grows or
     * shrinks around the screen centre where it was placed instead of from its bottom-left corner.
     */
    public static Image createPanel(TextureRegion texture, Group group) {
        Image panel = UiFactory.createImageSized(texture,
                GameRoot.screenWidth / 2,
                GameRoot.screenHeight / 2,
                Align.center,
                group);
        panel.setOrigin(Align.center);
        panel.setScale(GameRoot.scale);
        return panel;
    }

    public static Group createTitledCard(TextureRegion panelRegion,
                                       String title,
                                       String desc,
                                       float x,
                                       float y,
                                       int align,
                                       Group group) {
        Group buyGroup = new Group();
        // The card is always 250 by 100, whatever its content; x, y and align only choose which
        // point of that box lands on (x, y), e.g. Align.bottomLeft puts its lower-left corner
        // there.
        float width = 250;
        float height = 100;
        buyGroup.setSize(width, height);
        buyGroup.setPosition(
                x,
                y,
                align);

        Actor panel = UiFactory.createCenteredImage(panelRegion,
                buyGroup.getWidth(),
                buyGroup.getHeight(),
                buyGroup);
        // Only the background panel gets click sounds; the title image is made untouchable below
        // so that taps over it still fall through to the panel.
        UiFactory.addClickSounds(panel);

        float topPad = 20;
        // The image's right edge sits at 0.4 × 250 + 20 = 120 and it is centred vertically on the
        // panel.
        UiFactory.createImageSized(GameAssets.getRegion(title),
                buyGroup.getWidth() * 0.4f + topPad,
                panel.getY(Align.center),
                Align.right, buyGroup)
                .setTouchable(Touchable.disabled);

        // The label starts at 0.4 × 250 = 100 and is given 0.6 × 250 = 150 by 100 − 30 = 70 to fit
        // in.
        float textWidth = buyGroup.getWidth() * 0.6f;
        float textHeight = buyGroup.getHeight() - topPad * 1.5f;
        UiFactory.createLabelWithSize(desc,
                Color.WHITE,
                1.2f,
                buyGroup.getWidth() * 0.4f, panel.getY(Align.center),
                Align.left,
                textWidth,
                textHeight,
                buyGroup);

        group.addActor(buyGroup);

        return buyGroup;
    }

    /**
     * The icon argument becomes the image region shown on the left and title becomes the label
     * text, on a "btGreen" background.
     */
    public static Group createGreenCard(String icon,
                                      String title,
                                      float x,
                                      float y,
                                      int align,
                                      Group group) {
        return createTitledCard(GameAssets.getRegion("btGreen"),
                icon,
                title,
                x,
                y,
                align,
                group);
    }

    /**
     * The group takes the natural size of "item_Button". An 80×80 background is left-aligned at
     * the group's centre, a 50×50 icon is centred on it, and the "+count" label is right-aligned
     * 10 units left of the background.
     */
    public static Group createItemIcon(int count, String iconName) {
        TextureRegion region = GameAssets.getRegion("item_Button");
        Group item = new Group();
        item.setSize(region.getRegionWidth(), region.getRegionHeight());

        Actor background = UiFactory.createImage(
                region,
                item.getWidth() / 2,
                item.getHeight() / 2,
                Align.left, 80, 80,
                item);

        UiFactory.createImage(GameAssets.getRegion(iconName),
                background.getX(Align.center),
                background.getY(Align.center), Align.center,
                50, 50,
                item);
        UiFactory.createLabelDefault("+" + count,
                Color.WHITE,
                2.0f,
                background.getX(Align.left) - 10,
                background.getY(Align.left),
                Align.right, item);
        return item;
    }
}
