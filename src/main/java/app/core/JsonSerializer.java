package app.core;

// libGDX's Json under the name GameFacade uses (toJson, fromJson).
public class JsonSerializer extends com.badlogic.gdx.utils.Json {
}
