package app.galtadex;

import g.a.a.x.o;

// Simple data holder for cross data entries
public class GaltaDexEntry {

    public String name;
    public String packageUrl;
    public String icon128;

    /**
     * Each field is read by key, so the source data must use these exact key names.
     */
    public GaltaDexEntry(o data) {
        name = data.v("name");
        packageUrl = data.v("packageUrl");
        icon128 = data.v("icon128");
    }

}
