/*
 * Loads a JSON table of translations and serves them for the current language, running callbacks
 * when the language changes. The language list comes from the first entry's child names after its
 * first child. Every entry's values are stored under key plus "-" plus language, such as
 * "title-en". The constructor becomes the static instance that the static helpers use and selects
 * the first language.
 */
package app.util;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalizationManager {
	static public LocalizationManager instance;
	public List<String> languages = new ArrayList<String>();
	public Map<String,String> translations = new HashMap<String,String>();
	public Map<String,Runnable> listeners = new HashMap<String,Runnable>();

	public String currentLanguage;
	public Runnable onChanged;

	public LocalizationManager(JsonValue jsonValue) {
		instance = this;
		loadLanguages(jsonValue);
		currentLanguage = languages.get(0);
	}



	//listeners
	public static void addListener(String key,Runnable listener) {
		instance.listeners.put(key,listener);
		listener.run();
	}


	public static void setOnChanged(Runnable runnable) {
		instance.onChanged = runnable;
		instance.onChanged.run();
	}


	public static String getCurrentLanguage() {
		return instance.currentLanguage;
	}

	/**
	 * Returns null when the key has no entry for the current language.
	 */
	public static String translate(String key) {
		return instance.translations.get(key+"-"+instance.currentLanguage);
	}

	public final void loadLanguages(JsonValue jsonValue) {
		try {
			JsonValue titles = jsonValue.get(0);
			for(int i = 1; i < titles.size;i ++) {
				languages.add(titles.get(i).name);
			}

			for(int i = 0; i < jsonValue.size;i ++) {
				loadTranslations(jsonValue.get(i));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadTranslations(JsonValue item) {
		String key = item.getString("key");
		for(int i = 1; i < item.size;i ++) {
			String value = item.getString(i);
			String language = item.get(i).name;
			translations.put(key+"-"+language,value);
		}
	}

	public void setLanguage(String language) {
		// An unknown language falls back to the first one loaded, and the callbacks run in either
		// case.
		if(!languages.contains(language)) currentLanguage = languages.get(0);
		else this.currentLanguage = language;

		if(onChanged != null) onChanged.run();
		for(Runnable runnable : listeners.values()) {
			runnable.run();
		}
	}
}
