package app.core;

import CalmeVo.AssetLoading.AssetNode;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Map;

// An utility class to setup and get quick access to a group of textures
public class PackLoader {

    public String packName;

    /**
     * Regions are kept across pack switches; a name already present gets the new region passed to
     * its existing object, so references handed out earlier stay the same object.
     */
    public Map<String, TextureRegion> packNodes = new HashMap();

    public PackLoader(String... pack){
    }

    public TextureRegion getRegion(String name){
        return packNodes.get(name);
    }

    // Loads a pack and associates the available nodes for it
    public final void loadPack(){
        GameAssets.instance.loadPacks(null, packName);

        for(AssetNode node : GameAssets.getPacks(packName)){
            if(packNodes.containsKey(node.name))
                packNodes.get(node.name).setRegion(GameAssets.getRegion(node.name));
            else
                packNodes.put(node.name, new TextureRegion(GameAssets.getRegion(node.name)));
        }
    }

    // Sets a selected package
    public void setPack(String packName){
        if(this.packName != null){
            // Setting the same pack again does nothing; otherwise the previous pack is unloaded
            // before the new one loads.
            if(this.packName.equals(packName)) return;

            GameAssets.instance.unloadPack(this.packName);
        }

        this.packName = packName;

        GameAssets.instance.loadPacks(null, packName);
        loadPack();
    }
}
