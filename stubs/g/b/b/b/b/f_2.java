// Stand-in for Google Analytics' screen-view hit builder, by the code's name: a() builds the hit.
package g.b.b.b.b;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
