package app.core;

import com.badlogic.gdx.utils.Json;

// libGDX's Json under the name GameFacade uses (toJson, fromJson).
public class JsonSerializer extends Json {
}
