package app.galtadex;

import g.a.a.x.o;

import java.util.ArrayList;
import java.util.List;

// Loads the cross data entries from json
public class GaltaDexLoader {

    /**
     * Shared by all loads, and load only appends, so a second load adds duplicate entries.
     */
    public static List<GaltaDexEntry> items = new ArrayList();

    // Load items from json list
    public static void load(o json){
        o data = json.o("galtaDex");
        for(int i=0; i<data.j; i++){
            items.add(new GaltaDexEntry(data.n(i)));
        }
    }
}
