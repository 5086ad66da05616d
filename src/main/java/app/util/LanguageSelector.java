/*
 * Holds an ordered list of language codes and matches requests against it. Two codes count as the
 * same language when their parts before the first underscore are equal, so "en_US" matches
 * "en_GB". The constructor stores itself as the static instance that getLanguages reads.
 */
package app.util;

import java.util.Arrays;

public class LanguageSelector {
	public static LanguageSelector instance;

	public String[] languages;
	public String[] supportedLanguages;

	public LanguageSelector(String[] languages,String[] supportedLanguages) {
		instance = this;
		this.languages = languages;
		this.supportedLanguages = supportedLanguages;
	}

	public static String[] getLanguages() {
		return instance.languages;
	}

	public static boolean sameLanguage(String l1,String l2) {
		return l1.split("_")[0].equals(l2.split("_")[0]);
	}

	/**
	 * Tries an exact match first, then the first code with the same base, and otherwise falls back
	 * to the first entry.
	 */
	public String resolve(String l1) {
		for(String language : languages) {
			if(language.equals(l1)) {
				return language;
			}
		}

		for(String language : languages) {
			if(sameLanguage(language,l1)) {
				return language;
			}
		}
		return languages[0];
	}

	public void setLanguage(String language) {
		if(!Arrays.asList(supportedLanguages).contains(language)) return;

		for(int i = 0; i < languages.length;i ++) {
			if(sameLanguage(language,languages[i])) {
				languages[i] = language;
				break;
			}
		}
	}
}
