/*
 * Loads textures for the asset manager in two phases that share one LoadData cache. loadAsync
 * reads the file, removes the signature prefix with GameFacade.stripSignature, decodes the bytes
 * into a Pixmap and prepares the texture data. loadSync then builds a new Texture from that cached
 * data, or reloads one passed in the parameters, and applies filter and wrap settings. Because the
 * cache is a single shared field, loadSync depends on loadAsync having just run for the same file.
 */
package app.core;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("all")
// Loads textures, removing the signature from their file data first
public class SpriteLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {

    public LoadData cache = new LoadData();

    public SpriteLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoader.TextureParameter param) {
        // Returns no dependencies, so a texture never waits on another asset.
        return null;
    }

    @Override
    public void loadAsync(AssetManager assetManager, String fileName, FileHandle file, TextureLoader.TextureParameter param) {
        this.cache.path = fileName;

        // Texture data already supplied in the parameters is used directly, and the file is not
        // read.
        if((param != null) && (param.textureData != null)){
            this.cache.data = param.textureData;
            this.cache.texture = param.texture;
        }
        else{
            this.cache.texture = null;

            Pixmap.Format format = null;
            boolean mipmap = false;

            if(param != null){
                format = param.format;
                mipmap = param.genMipMaps;
                this.cache.texture = param.texture;
            }

            // Signed files lose their prefix here, so Pixmap receives plain image bytes; unsigned
            // files pass through unchanged.
            byte[] data = GameFacade.stripSignature(file);

            Pixmap pixmap = new Pixmap(data, 0, data.length);

            this.cache.data = new FileTextureData(file, pixmap, format, mipmap);
        }

        // Preparing the data here leaves loadSync with only the texture creation step.
        if(!this.cache.data.isPrepared())
            this.cache.data.prepare();
    }

    @Override
    public Texture loadSync(AssetManager assetManager, String fileName, FileHandle file, TextureLoader.TextureParameter param) {
        if(this.cache == null)
            return null;
        Texture texture = this.cache.texture;

        // A texture from the parameters is reloaded in place with the new data; otherwise a fresh
        // one is created.
        if(texture != null)
            texture.load(this.cache.data);
        else
            texture = new Texture(this.cache.data);

        // With no parameters, the texture keeps the filter and wrap it was created with.
        if(param != null)
            texture.setFilter(param.minFilter, param.magFilter);

        if(param != null)
            texture.setWrap(param.wrapU, param.wrapV);

        return texture;
    }

    // Used as cache for ready loaded data
    public static class LoadData {

        public TextureData data;
        public Texture texture;
        public String path;

    }
}
