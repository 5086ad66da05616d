package app.game2;

import app.board.GameData2;
import app.core.GameAssets;
import app.core.GameRoot;
import app.core.ScaledScreen;
import app.core.SoundSettings;
import app.core.UiFactory;
import app.util.LanguageSelector;
import app.util.LocalizationManager;

import g.a.a.w.a.k.b_2;
import g.a.a.w.a.k.c_2;
import g.a.a.w.a.k.f_2;

public class LanguagePopup extends ScaledScreen {
    public b_2 currentFlag;
    public f_2 flagScroll;

    public LanguagePopup() {
        b_2 root = UiFactory.createImageSized(GameAssets.getRegion("panel_Blank"), GameRoot.screenWidth / 2, GameRoot.screenHeight / 2, 1, content);

        c_2 label = UiFactory.createLabelDefault(LocalizationManager.translate("languages"), g.a.a.s.b_2.g_4, 2.0f, root.K(2), root.M(2) - 40, 2, content);
        // The listener re-applies the font as well as the text, since a new language may need a
        // different font.
        LocalizationManager.addListener("language", () -> {
            UiFactory.setLabelStyle(label, UiFactory.font);
            label.H0(LocalizationManager.translate("languages"));
        });

        // Close button
        UiFactory.createDialog(GameAssets.getRegion("btRedCircle"), GameAssets.getRegion("icon_Quit"),
                root.K(18), root.M(18), 1, 100, 100, content)
                .m(new g.a.a.w.a.l.c_2() {
                    @Override
                    public void l(g.a.a.w.a.f_2 event, float x, float y) {
                        onBack();
                    }
                });

        flagScroll = new f_2();
        flagScroll.m0(root.I(), root.z() * .8f);
        flagScroll.h0(root.J(), root.L());
        this.content.x0(flagScroll);

        String languageKey = GameData2.getLocale();
        b_2 defaultFlag = null;
        for (String option : LanguageSelector.getLanguages()) {
            b_2 flag = createFlagButton(option);
            // The saved locale is compared with the full option string, so the format must match
            // exactly.
            if (languageKey.equals(option)) defaultFlag = flag;
        }

        // If the saved locale is not in the list, no flag is highlighted and setLanguage is not
        // called here.
        if (defaultFlag != null) {
            applyLanguage(languageKey, defaultFlag);
        }
    }

    @Override
    public void onBack() {
        SoundSettings.playSfx("pop");
        dismiss();
    }

    public final void addFlagToScroll(g.a.a.w.a.b_2 image) {
        if (flagScroll.G0().b % 2 == 0) flagScroll.e1();
        flagScroll.R0(image).i(20);
    }

    public final b_2 createFlagButton(String language) {
        // Language strings must contain "_". The part after it picks the flag region, and the part
        // before it is passed to setLanguage. Without an underscore, parts[1] throws.
        String[] parts = language.split("_");
        b_2 button = UiFactory.createCenteredImageInGroup(GameAssets.getRegion("flag_" + parts[1]), this.content);

        button.b0(g.a.a.s.b_2.i);
        button.m(new g.a.a.w.a.l.c_2() {
            @Override
            public void l(g.a.a.w.a.f_2 event, float x, float y) {
                // Input is disabled after the first tap, so a second flag cannot be chosen during
                // the 0.2 s before dismiss.
                content.o0(g.a.a.w.a.i_2.disabled);
                applyLanguage(language, button);
                delayedAction(() -> dismiss(), .2f);
            }
        });

        addFlagToScroll(button);
        return button;
    }

    public final void applyLanguage(String string, b_2 next) {
        // The previous flag returns to the default style every button is created with, so only one
        // flag keeps the selected style.
        if (currentFlag != null) currentFlag.b0(g.a.a.s.b_2.i);

        currentFlag = next;
        currentFlag.b0(g.a.a.s.b_2.g_4);

        // The full locale string is stored, but LocalizationManager receives only the part before
        // the underscore.
        GameData2.setLocale(string);
        LocalizationManager.instance.setLanguage(string.split("_")[0]);
    }

}
