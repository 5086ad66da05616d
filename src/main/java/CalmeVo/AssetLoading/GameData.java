/*
 * Gathers asset file handles into named packs of AssetNode lists by walking folders recursively
 * and keeping files whose extension matches. The ReadDirectory methods and ReadFirst all go
 * through ReadFileToAsset, which builds nodes through ReadFileToList and GetFiles and appends them
 * to the pack's list in packs. Atlas files found while reading particles are also filed under the
 * "Atlas" pack. LoadAtlasPacks later expands that pack into atlasPacks, so it depends on those
 * earlier reads having run.
 */
package CalmeVo.AssetLoading;

import app.core.GameFacade;

import CalmeVo.AssetLoading.AssetNode.Kind;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameData {
	public Map<String,ArrayList<AssetNode>> packs = new HashMap<String,ArrayList<AssetNode>>();
	public Map<String,ArrayList<AssetNode>> atlasPacks = new HashMap<String,ArrayList<AssetNode>>();

	/**
	 * Creates the pack's list on first use, so repeated reads into one pack append rather than
	 * overwrite.
	 */
	private void AddListToPack(String pack,ArrayList<AssetNode> filesPtr) {
		if(!packs.containsKey(pack)) packs.put(pack,new ArrayList<AssetNode>());
		ArrayList<AssetNode> list = packs.get(pack);
		list.addAll(filesPtr);
	}

	/**
	 * Walks depth-first into subfolders and skips DS_Store files; an empty extension accepts every
	 * other file.
	 */
	public static ArrayList<FileHandle> GetFiles(FileHandle file,String extension) {
		ArrayList<FileHandle> filePaths = new ArrayList<FileHandle>();
		if(file == null) return filePaths;
		for(FileHandle child : file.list()) {
			if(child.isDirectory())
				filePaths.addAll(GetFiles(child,extension));
			else if(!child.extension().equals("DS_Store") && (extension.equals("") || child.extension().equals(extension)))
				filePaths.add(child);
		}
		return filePaths;
	}

	private void LoadInfoAtlas(final AssetNode node) {
		atlasPacks.put(node.name,new ArrayList<AssetNode>());
		ArrayList<AssetNode> list = atlasPacks.get(node.name);
		TextureAtlas data = new TextureAtlas(node.url);
		FileHandle folderUrl = GameFacade.getFile(node.url).parent();
		// Adds one node per atlas page, looked up in the atlas file's folder: with three textures
		// the names are name.png, name2.png and name3.png.
		for(int num = 1;num <= data.getTextures().size;num ++){
			String url = "";
			if(num == 1) url = node.name+".png";
			else url = node.name+num+".png";
			FileHandle file = folderUrl.child(url);
			AssetNode child = new AssetNode(node.name,Kind.None,file);
			list.add(child);
		}
		// The atlas node itself goes last, after all its page images.
		list.add(node);
	}

	public static ArrayList<AssetNode> ReadFileToList(String pack,Kind kind,FileHandle file,String extension) {
		ArrayList<FileHandle> filePaths = GetFiles(file,extension);
		ArrayList<AssetNode> list = new ArrayList<AssetNode>();
		for(FileHandle filePath : filePaths) {
			list.add(new AssetNode(pack,kind,filePath));
		}
		return list;
	}

	public void LoadAtlasPacks() {
		for(AssetNode asset : packs.get("Atlas"))
			LoadInfoAtlas(asset);
	}

	public void ReadDirectoryParticleAssets(String pack,String file,boolean loadImages) {
		FileHandle root = GameFacade.getFile(file);
		ReadFileToAsset(pack,Kind.Particle,root,"p");
		// Atlas nodes land in both the "Atlas" pack and the given pack, because the list returned
		// for "Atlas" is added to pack as well.
		AddListToPack(pack,ReadFileToAsset("Atlas",Kind.None,root,"atlas"));
		if(loadImages) ReadFileToAsset(pack,Kind.None,root,"png");
	}
	
	public void ReadDirectoryTextureToAsset(String file) {
		FileHandle root = GameFacade.getFile(file);
		// Each child for which isDirectory() holds becomes its own pack, named by folder.name().
		for(FileHandle folder : root.list())
			if(folder.isDirectory())
				ReadFileToAsset(folder.name(),Kind.Texture,folder,"");
	}

	public void ReadDirectoryToAtlasAssets(String pack,String file) {
		FileHandle root = GameFacade.getFile(file);
		// Replaces any earlier list for this pack, dropping nodes read before.
		packs.put(pack,new ArrayList<AssetNode>());
		ReadFileToAsset(pack,Kind.TextureAtlas,root,"atlas");
	}

	public void ReadDirectoryToBitmapFontAssets(String pack,String file,boolean loadImages) {
		FileHandle root = GameFacade.getFile(file);
		ReadFileToAsset(pack,Kind.BitmapFont,root,"fnt");
		if(loadImages) ReadFileToAsset(pack,Kind.None,root,"png");
	}

	//Asset 加载相关
	public ArrayList<AssetNode> ReadFileToAsset(String pack,Kind kind,FileHandle file,String extension) {
		ArrayList<AssetNode> filesPtr = ReadFileToList(pack,kind,file,extension);
		AddListToPack(pack,filesPtr);
		return filesPtr;
	}
	
	public void ReadFirst(String pack,boolean loadImages) {
		ReadDirectoryToBitmapFontAssets(pack,pack+"/Fonts/",loadImages);
		ReadDirectoryParticleAssets(pack,pack+"/Particles/",loadImages);
		ReadFileToAsset(pack,Kind.Texture,GameFacade.getFile(pack+"/Textures/"),"");
	}
}
