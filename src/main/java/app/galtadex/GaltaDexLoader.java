package app.galtadex;

import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

// Loads the cross data entries from json
public class GaltaDexLoader {

    /**
     * Shared by all loads, and load only appends, so a second load adds duplicate entries.
     */
    public static List<GaltaDexEntry> items = new ArrayList();

    // Load items from json list
    public static void load(JsonValue json){
        JsonValue data = json.get("galtaDex");
        for(int i=0; i<data.size; i++){
            items.add(new GaltaDexEntry(data.get(i)));
        }
    }
}
