package app.core;

import CalmeVo.AssetLoading.AssetNode;
import CalmeVo.AssetLoading.GameData;
import CalmeVo.H5;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
// Handles all the assets and data loading, as well as accessing assets
public class GameAssets {

    /* Singleton reference */
    public static GameAssets instance;

    /* Class properties */
    public AssetManager manager; // The instance of the AssetManager
    public GameData data; // The data that can be loaded, retrieved from the workspace
    public Map<String, AssetNode> nodes = new HashMap();
    public List<String> loadedPacks = new ArrayList();

    public static GameFacade.Callback<Float> progressListener;
    /**
     * Static, so only one async load is tracked; a second loadPacksAsync replaces the callbacks of
     * the first.
     */
    public static Runnable onReady; // Run once the async loading has finished

    // Initialize the game asset service
    public GameAssets(GameData data, Runnable callback){
        manager = new AssetManager();
        instance = this;

        this.data = data;

        // Registered before any load, so every texture goes through SpriteLoader and has its
        // signature removed.
        manager.setLoader(Texture.class, new SpriteLoader(manager.getFileHandleResolver()));

        // The "Atlas" pack must exist; its nodes are cached first so getRegion can find an atlas
        // by a node's pack name.
        List<AssetNode> nodes = data.packs.get("Atlas");

        // Prepare the cached nodes
        for(AssetNode node : nodes)
            this.nodes.put(node.name, node);

        // loadPacks runs callback itself, so it has already run when the constructor returns.
        loadPacks(callback, "First");
    }

    // Returns an asset of a certain type
    public static <T> T get(String name, Class<T> type){
        // Precondition: name must have been registered by registerPack or the Atlas pack,
        // otherwise node is null.
        AssetNode node = instance.nodes.get(name);

        return instance.manager.get(node.url, type);
    }

    // Return a bitmap font resource
    public static BitmapFont getSkin(String name){
        return get(name, BitmapFont.class);
    }

    // Return a music resource
    public static Music getMusic(String name){
        return get(name, Music.class);
    }

    // Returns a sound resource
    public static Sound getSound(String name){
        return get(name, Sound.class);
    }

    // Returns a particle resource
    public static ParticleEffect getParticle(String name){ return get(name, ParticleEffect.class); }

    // Returns a texture region, taken from its atlas pack when it has one
    public static TextureRegion getRegion(String name){
        AssetNode node = instance.nodes.get(name);

        // Falls back to a whole texture when the node has no pack or its pack is not a registered
        // node; otherwise the region with the node's name is taken from the atlas.
        if(node.pack.equals("") || !instance.nodes.containsKey(node.pack))
            return new TextureRegion(instance.manager.get(node.url, Texture.class));
        else{
            AssetNode atlasNode = instance.nodes.get(node.pack);
            return instance.manager.get(atlasNode.url, TextureAtlas.class).findRegion(name);
        }
    }

    // Returns a list of asset nodes in a pack
    public static List<AssetNode> getPacks(String name){
        return instance.data.packs.get(name);
    }

    // Returns a node by it's name
    public static AssetNode getNode(String name){
        return instance.nodes.get(name);
    }

    // Register a specific group of assets into the cached assets
    public void registerPack(String pack){
        if(!data.packs.containsKey(pack))
            return;

        for(AssetNode node : data.packs.get(pack)){
            // Nodes of kind None are not cached, so they cannot be looked up by name.
            if(node.kind != AssetNode.Kind.None)
                nodes.put(node.name, node);
        }
    }

    // Loads a group of nodes
    public final void loadNodes(List<AssetNode> nodes){
        if(nodes == null)
            return;

        for(AssetNode node : nodes)
            loadNode(node);
    }

    // Loads a specific node onto the manager
    public void loadNode(AssetNode node){
        if(manager.isLoaded(node.url))
            return;

        switch(node.kind){
            case Texture: {
                TextureLoader.TextureParameter parameters = new TextureLoader.TextureParameter();

                parameters.minFilter = parameters.magFilter = Texture.TextureFilter.Linear;

                manager.load(node.url, Texture.class, parameters);
                break;
            }
            case TextureAtlas:
                manager.load(node.url, TextureAtlas.class);
                break;
            case BitmapFont: {
                BitmapFontLoader.BitmapFontParameter parameters = new BitmapFontLoader.BitmapFontParameter();

                parameters.magFilter = parameters.minFilter = Texture.TextureFilter.Linear;
                manager.load(node.url, BitmapFont.class, parameters);
                break;
            }
            case Sound:
                // In browser mode audio is loaded through H5 rather than the manager, matching how
                // SoundSettings plays it.
                if(GameFacade.isWebGL())
                    H5.LoadSound_H5(node.url);
                else
                    manager.load(node.url, Sound.class);
                break;
            case Music:
                if(GameFacade.isWebGL())
                    H5.LoadSound_H5(node.url);
                else
                    manager.load(node.url, Music.class);
                break;
            case Particle: {
                ParticleEffectLoader.ParticleEffectParameter parameters = new ParticleEffectLoader.ParticleEffectParameter();

                // Particles look for a node named after their pack plus "_Atlas"; without one no
                // atlas path is set.
                if(nodes.containsKey(node.pack + "_Atlas"))
                    parameters.atlasFile = nodes.get(node.pack + "_Atlas").url;

                manager.load(node.url, ParticleEffect.class, parameters);
                break;
            }
        }
    }

    // Loads and waits for a pack to finish loading
    public void loadPacks(Runnable ready, String... packs){
        for(String pack : packs)
            loadPack(pack);

        manager.finishLoading();

        if(ready != null)
            ready.run();
    }

    // Loads a specific asset group
    public final void loadPack(String pack){
        // A pack loads only once until unloadPack removes it from loadedPacks.
        if(loadedPacks.contains(pack))
            return;

        loadedPacks.add(pack);
        registerPack(pack);

        // A pack whose name is also a node name loads just that node; otherwise every node listed
        // in the pack.
        if(nodes.containsKey(pack))
            loadNode(nodes.get(pack));
        else
            loadNodes(data.packs.get(pack));
    }

    // Unloads a pack
    public void unloadPack(String pack){
        if(!data.packs.containsKey(pack) && !nodes.containsKey(pack))
            return;

        loadedPacks.remove(pack);

        // Mirrors loadPack; cached nodes stay in nodes, so a later loadPack can use them again.
        if(nodes.containsKey(pack)){
            manager.unload(nodes.get(pack).url);
        }
        else{
            for(AssetNode node : data.packs.get(pack))
                manager.unload(node.url);
        }
    }

    // Starts loading a pack in the background
    public void loadPacksAsync(GameFacade.Callback<Float> progressListener, Runnable ready, String... packs){
        for(String pack : packs)
            loadPack(pack);

        this.onReady = ready;
        this.progressListener = progressListener;
    }

    // Called by the main game class, to detail any load
    public static void update(){
        // Does nothing until loadPacksAsync has set onReady, and again after it has fired.
        if(instance == null) return;
        if(onReady == null) return;

        // onReady is cleared before it runs, so it fires once and a new async load started inside
        // it is not wiped out.
        if(instance.manager.update()){
            // Finish this and acquire the ready
            Runnable ready = onReady;
            onReady = null;

            ready.run();
        }

        // Progress is still reported on the frame that finishes, then stops because onReady is
        // null.
        if(progressListener != null){
            progressListener.accept(instance.manager.getProgress());
        }
    }
}
