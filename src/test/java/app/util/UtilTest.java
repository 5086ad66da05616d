/*
 * Tests three utilities: picking a locale from supported lists, a key-to-language translation
 * table with change callbacks, and a weighted random picker. The tests build new selector and
 * localization objects but read them through static accessors, so the static instances are saved
 * when each test object is built and put back after each test. The weighted test uses a scripted
 * Random so every pick is fixed.
 */
package app.util;

import app.core.GameFacade;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

/** Rules of the language choice, the translations and the weighted draw (app.util). */
public class UtilTest {
    final LanguageSelector savedSelector = LanguageSelector.instance;
    final LocalizationManager savedLocalization = LocalizationManager.instance;

    @After
    public void restore() {
        LanguageSelector.instance = savedSelector;
        LocalizationManager.instance = savedLocalization;
    }

    static String resolveFor(String device) {
        // the lists GameManager.setupLocale passes
        LanguageSelector s = new LanguageSelector(new String[]{"en_US", "pt_BR", "vi_VN", "in_ID", "th_TH", "ru_RU"},
                new String[]{"en_GB", "pt_PT"});
        s.setLanguage(device);
        return s.resolve(device);
    }

    /** The device locale resolves exactly, then by language, else to the first; en_GB/pt_PT take their language's place. */
    @Test
    public void languageSelectorResolves() {
        assertEquals("pt_BR", resolveFor("pt_BR"));
        assertEquals("th_TH", resolveFor("th_TH"));
        assertEquals("en_GB", resolveFor("en_GB"));
        // getLanguages reflects the latest selector: an en_GB device puts en_GB in slot 0, where
        // en_US stood.
        assertEquals("en_GB", LanguageSelector.getLanguages()[0]);
        assertEquals("pt_PT", resolveFor("pt_PT"));
        assertEquals("pt_PT", LanguageSelector.getLanguages()[1]);
        // The fresh selector from the pt_PT call has en_US in slot 0 again, so a substitution does
        // not carry over between selectors.
        assertEquals("en_US", LanguageSelector.getLanguages()[0]);
        // There is no exact ru_UA entry, so it matches by language to ru_RU, the sixth entry.
        assertEquals("ru_RU", resolveFor("ru_UA"));
        assertEquals("ru_RU", LanguageSelector.getLanguages()[5]);
        assertEquals("en_US", resolveFor("en_AU"));
        // Nothing matches, so the first entry is used.
        assertEquals("en_US", resolveFor("fr_FR"));
        assertEquals(6, LanguageSelector.getLanguages().length);
    }

    /** Row 0 names the languages; texts follow the chosen language, unknown ones fall back to the first; listeners rerun on a change. */
    @Test
    public void localizationSwitchesLanguage() {
        LocalizationManager l = new LocalizationManager(GameFacade.parseJson(
                "[{\"key\":\"lang\",\"en\":\"English\",\"pt\":\"Portugues\"},{\"key\":\"play\",\"en\":\"Play\",\"pt\":\"Jogar\"}]"));
        // The non-key fields of the first row give the language list.
        assertEquals(List.of("en", "pt"), l.languages);
        assertEquals("en", LocalizationManager.getCurrentLanguage());
        assertEquals("Play", LocalizationManager.translate("play"));
        assertNull(LocalizationManager.translate("missing"));

        List<String> seen = new ArrayList<>();
        LocalizationManager.addListener("label", () -> seen.add(LocalizationManager.translate("play")));
        LocalizationManager.setOnChanged(() -> seen.add("font " + LocalizationManager.getCurrentLanguage()));
        // Both callbacks run once as soon as they are registered, before any change.
        assertEquals(List.of("Play", "font en"), seen);

        l.setLanguage("pt");
        assertEquals("Jogar", LocalizationManager.translate("play"));
        assertEquals("Portugues", LocalizationManager.translate("lang"));
        // On a change, the change callback runs before the listeners.
        assertEquals(List.of("Play", "font en", "font pt", "Jogar"), seen);

        // Reusing the key "label" replaces the earlier listener, which never runs again; the new
        // one runs at once.
        LocalizationManager.addListener("label", () -> seen.add("new"));
        l.setLanguage("vi");
        // There is no vi column, so the first language, en, is used.
        assertEquals("en", LocalizationManager.getCurrentLanguage());
        assertEquals("English", LocalizationManager.translate("lang"));
        assertEquals(List.of("Play", "font en", "font pt", "Jogar", "new", "font en", "new"), seen);
    }

    static Random fixed(double... draws) {
        return new Random() {
            int i;
            // Returns the scripted values in order; a call past the last value throws.
            @Override public double nextDouble() { return draws[i++]; }
        };
    }

    /** Items are drawn in proportion to their weights; non-positive weights never come up. */
    @Test
    public void weightedRandomPicksByWeight() {
        WeightedRandom<String> w = new WeightedRandom<String>(fixed(0, 0.2, 0.25, 0.5, 0.999))
                .add(1, "a").add(0, "zero").add(-2, "neg").add(3, "b");
        // Zero and negative weights are left out, so the total is 1 + 3 = 4.
        assertEquals(4.0, w.totalWeight, 0);
        // Each draw is read as a fraction of 4: 0 and 0.2 give 0 and 0.8, inside a's range [0, 1);
        // 0.25 gives exactly 1, the start of b's range [1, 4); 0.999 gives 3.996, still b.
        assertEquals("a", w.pick());
        assertEquals("a", w.pick());
        assertEquals("b", w.pick());
        assertEquals("b", w.pick());
        assertEquals("b", w.pick());
    }
}
