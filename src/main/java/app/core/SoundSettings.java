package app.core;

import CalmeVo.H5;

import com.badlogic.gdx.audio.Music;

import java.util.HashMap;
import java.util.Map;

// Class that handles music and sound effects, as well as notifies listeners
public class SoundSettings {

    /**
     * Unlike muted and vibrateOn this is never read from or written to storage, so it starts false
     * each launch.
     */
    public static boolean sfxMuted; // Whether effects are muted
    public static boolean muted; // Whether music is muted
    public static boolean vibrateOn; // Whether vibration is on

    public static String currentSound; // The current music
    public static boolean webGl;

    public static GameFacade.Callback<Integer> vibrateCallback;

    // Lists of events to notify if a certain event occurs
    public static Map<String, GameFacade.Callback<Boolean>> sfxListeners = new HashMap();
    public static Map<String, GameFacade.Callback<Boolean>> muteListeners = new HashMap();
    public static Map<String, GameFacade.Callback<Boolean>> vibrateListeners = new HashMap();

    // Constructs a new sound settings, play the first sound
    public SoundSettings(String sound){
        SoundSettings.currentSound = sound;
        // Checked once here; playOrStopMusic and playSfx branch on this field rather than asking
        // again.
        webGl = GameFacade.isWebGL();

        // These keys must match those written by toggleMute and toggleVibrate; vibration defaults
        // to on and music to unmuted.
        muted = GameFacade.getBoolean("muteM", false);
        vibrateOn = GameFacade.getBoolean("vibrate", true);

        // When muted at startup no music is requested, so no music asset is touched.
        if(!muted){
           playOrStopMusic();
        }
    }

    // Add a listener for mute status
    public static void addMuteListener(String key, GameFacade.Callback<Boolean> callback){
        // All listeners are notified, not just the new one, so each caller gets the current state
        // at once; reusing a key replaces the earlier callback.
        muteListeners.put(key, callback);
        notifyMuteListeners();
    }

    // Add a listener for sfx mute status
    public static void addSfxListener(String key, GameFacade.Callback<Boolean> callback){
        sfxListeners.put(key, callback);
        notifySfxListeners();
    }

    // Add a listener for vibrate states
    public static void addVibrateListener(String key, GameFacade.Callback<Boolean> callback){
        vibrateListeners.put(key, callback);
        notifyVibrateListeners();
    }

    // Vibrates the device if it's on
    public static void vibrate(){
        if(!vibrateOn)
            return;

        // Without a registered callback vibration does nothing; this passes 30, while
        // toggleVibrate passes 100.
        if(vibrateCallback != null)
            vibrateCallback.accept(30);
    }

    // Start or stops the music if it's enabled or not
    public static void playOrStopMusic(){
        if(currentSound == null)
            return;

        // In browser mode sounds are played through H5 by name; otherwise the asset must already
        // be loaded in GameAssets.
        if(webGl){
            if(muted)
                H5.StopSound_H5(currentSound);
            else
                H5.PlaySound_H5(currentSound);
        }
        else{
            Music music = GameAssets.getMusic(currentSound);
            music.setLooping(true);

            if(muted)
                music.stop();
            else
                music.play();
        }
    }

    // Whether sounds effects are on play them
    public static void playSfx(String sound){
        if(sfxMuted) return;

        if(webGl)
            H5.PlaySound_H5(sound);
        else
            GameAssets.getSound(sound).play();
    }

    // Notify listeners about the current sound mute state
    public static void notifyMuteListeners(){
        for(GameFacade.Callback<Boolean> callback : muteListeners.values())
            callback.accept(muted);
    }

    // Notify listeners about the current sfx sound mute state
    public static void notifySfxListeners(){
        for(GameFacade.Callback<Boolean> callback : sfxListeners.values())
            callback.accept(sfxMuted);
    }

    // Notify listeners about the current vibrate system state
    public static void notifyVibrateListeners(){
        for(GameFacade.Callback<Boolean> callback : vibrateListeners.values())
            callback.accept(vibrateOn);
    }

    // Toggle the mute state for the music
    public static void toggleMute(){
        muted = !muted;

        // Saved so the constructor restores the same state on the next launch.
        GameFacade.putBoolean("muteM", muted);

        playOrStopMusic();
        notifyMuteListeners();
    }

    // Toggle the mute state for the sound effects
    public static void toggleSfx(){
        sfxMuted = !sfxMuted;

        notifySfxListeners();
    }

    // Toggle the vibrate state
    public static void toggleVibrate(){
        vibrateOn = !vibrateOn;

        GameFacade.putBoolean("vibrate", vibrateOn);

        // Feedback is given only when turning vibration on; turning it off stays silent.
        if(vibrateOn){
           if(vibrateCallback != null) vibrateCallback.accept(100);
        }

        notifyVibrateListeners();
    }

}
