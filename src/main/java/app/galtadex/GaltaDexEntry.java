/*
 * Copies the name, package URL and icon128 strings of one JSON object into public fields.
 */
package app.galtadex;

import com.badlogic.gdx.utils.JsonValue;

// Simple data holder for cross data entries
public class GaltaDexEntry {

    public String name;
    public String packageUrl;
    public String icon128;

    public GaltaDexEntry(JsonValue data) {
        name = data.getString("name");
        packageUrl = data.getString("packageUrl");
        icon128 = data.getString("icon128");
    }

}
