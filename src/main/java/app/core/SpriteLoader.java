package app.core;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;

@SuppressWarnings("all")
// Loads textures, removing the signature from their file data first
public class SpriteLoader extends AsynchronousAssetLoader<com.badlogic.gdx.graphics.Texture, TextureLoader.TextureParameter> {

    /**
     * One cache per loader, shared between c and d; d reads whatever c stored last.
     */
    public LoadData cache = new LoadData();

    public SpriteLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public com.badlogic.gdx.utils.Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, com.badlogic.gdx.files.FileHandle file, TextureLoader.TextureParameter param) {
        return null;
    }

    @Override
    public void loadAsync(com.badlogic.gdx.assets.AssetManager assetManager, String fileName, com.badlogic.gdx.files.FileHandle file, TextureLoader.TextureParameter param) {
        this.cache.path = fileName;

        // Data supplied in the parameters is used as is, together with any texture they carry.
        if((param != null) && (param.textureData != null)){
            this.cache.data = param.textureData;
            this.cache.texture = param.texture;
        }
        else{
            this.cache.texture = null;

            com.badlogic.gdx.graphics.Pixmap.Format format = null;
            boolean mipmap = false;

            if(param != null){
                format = param.format;
                mipmap = param.genMipMaps;
                this.cache.texture = param.texture;
            }

            // The signature prefix is removed before the bytes reach the pixmap constructor.
            byte[] data = GameFacade.stripSignature(file);

            com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(data, 0, data.length);

            this.cache.data = new com.badlogic.gdx.graphics.glutils.FileTextureData(file, pixmap, format, mipmap);
        }

        if(!this.cache.data.isPrepared())
            this.cache.data.prepare();
    }

    @Override
    public com.badlogic.gdx.graphics.Texture loadSync(com.badlogic.gdx.assets.AssetManager assetManager, String fileName, com.badlogic.gdx.files.FileHandle file, TextureLoader.TextureParameter param) {
        if(this.cache == null)
            return null;
        com.badlogic.gdx.graphics.Texture texture = this.cache.texture;

        // A texture supplied in the parameters gets the new data; otherwise a new texture is
        // created.
        if(texture != null)
            texture.load(this.cache.data);
        else
            texture = new com.badlogic.gdx.graphics.Texture(this.cache.data);

        if(param != null)
            texture.setFilter(param.minFilter, param.magFilter);

        if(param != null)
            texture.setWrap(param.wrapU, param.wrapV);

        return texture;
    }

    // Used as cache for ready loaded data
    public static class LoadData {

        public com.badlogic.gdx.graphics.TextureData data;
        public com.badlogic.gdx.graphics.Texture texture;
        public String path;

    }
}
