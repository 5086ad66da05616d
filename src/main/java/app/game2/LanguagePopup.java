/*
 * Popup showing one flag button per available language in a two-column table over the panel. When
 * it opens, the flag for the locale saved in GameData2 is highlighted. Tapping a flag saves that
 * locale, switches the translation language and closes the popup 0.2 seconds later. The title
 * label resets its font and text whenever the language listener fires.
 */
package app.game2;

import app.board.GameData2;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LanguageSelector;
import app.util.LocalizationManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class LanguagePopup extends ScaledScreen {
    public Image currentFlag;
    public Table flagScroll;

    public LanguagePopup() {
        Image root = UiFactory.createImageSized(GameAssets.getRegion("panel_Blank"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, Align.center, content);

        Label label = UiFactory.createLabelDefault(LocalizationManager.translate("languages"), Color.WHITE, 2.0f, root.getX(Align.top), root.getY(Align.top) - 40, Align.top, content);
        LocalizationManager.addListener("language", () -> {
            UiFactory.setLabelStyle(label, UiFactory.font);
            label.setText(LocalizationManager.translate("languages"));
        });

        // Close button
        UiFactory.createDialog(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_Quit"),
                root.getX(Align.topRight), root.getY(Align.topRight), Align.center, 100, 100, content)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        onBack();
                    }
                });

        flagScroll = new Table();
        flagScroll.setSize(root.getWidth(), root.getHeight() * .8f);
        flagScroll.setPosition(root.getX(), root.getY());
        this.content.addActor(flagScroll);

        String languageKey = GameData2.getLocale();
        Image defaultFlag = null;
        for (String option : LanguageSelector.getLanguages()) {
            Image flag = createFlagButton(option);
            // If the saved locale matches no option, defaultFlag stays null and every flag remains
            // gray.
            if (languageKey.equals(option)) defaultFlag = flag;
        }

        if (defaultFlag != null) {
            applyLanguage(languageKey, defaultFlag);
        }
    }

    @Override
    public void onBack() {
        SoundSettings.playSfx("pop");
        dismiss();
    }

    public final void addFlagToScroll(Actor image) {
        // Starts a new table row whenever the child count is even, so flags fill rows of two.
        if (flagScroll.getChildren().size % 2 == 0) flagScroll.row();
        flagScroll.add(image).space(20);
    }

    public final Image createFlagButton(String language) {
        // Options are expected in a language_COUNTRY form. The second part picks the flag region
        // and the first part the translation language, e.g. en_US gives flag_US and en. A value
        // without an underscore throws here.
        String[] parts = language.split("_");
        Image button = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("flag_" + parts[1]), this.content);

        button.setColor(Color.GRAY);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Disables input on the whole popup, so no other flag or the close button reacts
                // during the 0.2-second delay before dismiss.
                content.setTouchable(Touchable.disabled);
                applyLanguage(language, button);
                delayedAction(() -> dismiss(), .2f);
            }
        });

        addFlagToScroll(button);
        return button;
    }

    public final void applyLanguage(String string, Image next) {
        // Only one flag is white at a time: the previous choice is grayed before the new one is
        // highlighted.
        if (currentFlag != null) currentFlag.setColor(Color.GRAY);

        currentFlag = next;
        currentFlag.setColor(Color.WHITE);

        GameData2.setLocale(string);
        LocalizationManager.instance.setLanguage(string.split("_")[0]);
    }

}
