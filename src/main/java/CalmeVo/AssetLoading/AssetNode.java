package CalmeVo.AssetLoading;

import com.badlogic.gdx.files.FileHandle;

/**
 * One asset file of a pack: name is the file name without its extension, url the file path, and
 * kind tells GameAssets how to load it.
 */
public class AssetNode {
	public enum Kind {None, Texture, TextureAtlas, BitmapFont, Sound, Music, Particle, Data}

	public String name;
	public String pack;
	public String url;
	public Kind kind;

	// For JSON
	public AssetNode() {
	}

	public AssetNode(String pack,Kind kind,FileHandle file) {
		this.name = file.nameWithoutExtension();
		this.url = file.path();
		this.pack = pack;
		this.kind = kind;
	}
}
