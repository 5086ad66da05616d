package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

@SuppressWarnings("all")
// Lets all modular tools connect to the core
// Call GameFacade.logInfo("hello") from anywhere and it will work
public class GameFacade {

    /* Singleton references */
    public static GameFacade instance;
    public static Json json = new Json();

    /* Saving properties */
    public Preferences saveStorage;
    /**
     * signatureBytes is built once from this value at class load, so reassigning signature later
     * leaves the prefix length unchanged.
     */
    public static String signature = "zen";
    public static byte[] signatureBytes = signature.getBytes();

    // Create the facade
    public GameFacade(){
        // The static accessors below go through instance, so this constructor must run before any
        // save, load or key call.
        instance = this;
        saveStorage = Gdx.app.getPreferences("Save");
    }

    /* General methods */

    // Removes the signature prefix from an asset's data, if it is present
    public static byte[] stripSignature(FileHandle handle){
        byte[] data = handle.readBytes();

        // Data shorter than the prefix cannot carry it and is returned unchanged.
        if(data.length < signatureBytes.length)
            return data;
        byte[] signature = new byte[signatureBytes.length];
        for(int i=0; i<signatureBytes.length; i++){
            signature[i] = data[i];
        }

        // Data that does not start with the prefix is returned unchanged, so assets without it
        // load as they are.
        if(!new String(signature).equals(GameFacade.signature))
            return data;

        // Example: with the three-byte prefix "zen", a 100-byte file gives 97 bytes, copied from
        // index 3 onward.
        byte[] newData = new byte[data.length - signatureBytes.length];
        for(int i=signatureBytes.length; i<data.length; ++i){
            newData[i - signatureBytes.length] = data[i];
        }

        return newData;
    }

    // Returns the time value used to update the stage
    public static float getFloatValue(){
        return Gdx.graphics.getDeltaTime();
    }

    // Method for simple logging
    public static void logInfo(Object message){
        Gdx.app.log("log", String.valueOf(message));
    }

    // Method for simple error logging
    public static void logError(Object message){
        Gdx.app.error("error", String.valueOf(message));
    }

    // Run a runnable in the thread of the game
    public static void postRunnable(Runnable runnable){
        Gdx.app.postRunnable(runnable);
    }

    // Checks if the game is running from browser mode
    public static boolean isWebGL(){
        return Gdx.app.getType() == Application.ApplicationType.WebGL;
    }

    public static void clearAll(){
        Gdx.app.exit();
    }

    // Attempts to vibrate, ignoring any exception on devices that can't
    public static void vibrate(int time){
        // Any exception is swallowed, so callers never need to guard a vibrate call.
        try {
            Gdx.input.vibrate(time);
        }
        catch (Exception ex){

        }
    }

    /* Json related requests */

    // Parses a json string into a json value
    public static JsonValue parseJson(String jsonString){
        JsonReader reader = new JsonReader();

        return reader.parse(jsonString);
    }

    // Turns an object into a json string
    public static String toJson(Object data){
        return json.toJson(data);
    }

    // Turns a json string into a object, you need to specify the class you want to convert into using class casting
    public static <T> T fromJson(String data, Class<T> type){
        return json.fromJson(type, data);
    }

    /* File related requests */

    // Retrieves a file on the local filesystem
    public static FileHandle getFile(String url){
        return Gdx.files.internal(url);
    }

    // Reads the contents of a file as a string.
    public static String readText(String url){
        return getFile(url).readString();
    }

    // Creates or writes to a file with the given text
    public static void setText(String url, String text){
        Gdx.files.local(url).writeString(text, false);
    }

    /* Save related requests */

    // Returns true if there is data registered with the provided key
    public static boolean hasKey(String key){
        return instance.saveStorage.contains(key);
    }

    public static void removeKey(String key){
        instance.saveStorage.remove(key);
    }

    // Returns a Boolean from the storage that correspond with the key, defaultValue will be returned if there is no correspondence
    public static boolean getBoolean(String key, boolean defaultValue){
        return instance.saveStorage.getBoolean(key, defaultValue);
    }

    // Saves a Boolean using a provided key
    public static void putBoolean(String key, boolean value){
        instance.saveStorage.putBoolean(key, value);
        // Each put flushes at once instead of batching, so every saved value is written by the
        // call that changed it.
        instance.saveStorage.flush();
    }

    // Returns an Integer from the storage that correspond with the key, defaultValue will be returned if there is no correspondence
    public static int getInteger(String key, int defaultValue){
        return instance.saveStorage.getInteger(key, defaultValue);
    }

    // Saves an Integer using a provided key
    public static void putInteger(String key, int value){
        instance.saveStorage.putInteger(key, value);
        instance.saveStorage.flush();
    }

    // Returns a String from the storage that correspond with the key, defaultValue will be returned if there is no correspondence
    public static String getString(String key, String defaultValue){
        return instance.saveStorage.getString(key, defaultValue);
    }

    // Saves a String using a provided key
    public static void putString(String key, String value){
        instance.saveStorage.putString(key, value);
        instance.saveStorage.flush();
    }

    /* Callback receiving a single value */
    public static interface Callback<T> {

        public void accept(T data);

    }
}
