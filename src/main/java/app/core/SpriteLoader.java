package app.core;

import g.a.a.o.g.b_2;
import g.a.a.o.g.p;

@SuppressWarnings("all")
// Loads textures, removing the signature from their file data first
public class SpriteLoader extends b_2<g.a.a.s.m_2, p.b_2> {

    /**
     * One cache per loader, shared between c and d; d reads whatever c stored last.
     */
    public LoadData cache = new LoadData();

    public SpriteLoader(g.a.a.o.g.e_2 resolver) {
        super(resolver);
    }

    @Override
    public g.a.a.x.a<g.a.a.o.a> a(String fileName, g.a.a.r.a file, p.b_2 param) {
        return null;
    }

    @Override
    public void c(g.a.a.o.e_2 assetManager, String fileName, g.a.a.r.a file, p.b_2 param) {
        this.cache.path = fileName;

        // Data supplied in the parameters is used as is, together with any texture they carry.
        if((param != null) && (param.e != null)){
            this.cache.data = param.e;
            this.cache.texture = param.d;
        }
        else{
            this.cache.texture = null;

            g.a.a.s.k_2.c_2 format = null;
            boolean mipmap = false;

            if(param != null){
                format = param.b;
                mipmap = param.c;
                this.cache.texture = param.d;
            }

            // The signature prefix is removed before the bytes reach the pixmap constructor.
            byte[] data = GameFacade.stripSignature(file);

            g.a.a.s.k_2 pixmap = new g.a.a.s.k_2(data, 0, data.length);

            this.cache.data = new g.a.a.s.u.b_2(file, pixmap, format, mipmap);
        }

        if(!this.cache.data.c())
            this.cache.data.b();
    }

    @Override
    public g.a.a.s.m_2 d(g.a.a.o.e_2 assetManager, String fileName, g.a.a.r.a file, p.b_2 param) {
        if(this.cache == null)
            return null;
        g.a.a.s.m_2 texture = this.cache.texture;

        // A texture supplied in the parameters gets the new data; otherwise a new texture is
        // created.
        if(texture != null)
            texture.W(this.cache.data);
        else
            texture = new g.a.a.s.m_2(this.cache.data);

        if(param != null)
            texture.u(param.f, param.g_4);

        if(param != null)
            texture.A(param.h, param.i);

        return texture;
    }

    // Used as cache for ready loaded data
    public static class LoadData {

        public g.a.a.s.p data;
        public g.a.a.s.m_2 texture;
        public String path;

    }
}
