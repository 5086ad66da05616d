/*
 * Builds libGDX scene2d actors (groups, images, labels and composite dialogs), places them, and
 * scales label fonts so text fits a given box. Most creators follow one path: build the actor, let
 * placeActor set its size and then its position by alignment, and add it to the parent only when
 * the parent is non-null. Dialogs and framed labels are built from these parts: a group, a
 * background image stretched over it that takes the hover tint, and an icon or label centred on
 * top. Every label scale is multiplied by the shared static fontScale, and the default-font
 * creators use the shared static font.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class UiFactory {
	
	/**
	 * Read from GameAssets when UiFactory is first used, so the skin must be loadable by then.
	 */
	public static BitmapFont font = GameAssets.getSkin("font");
	/**
	 * Base multiplier for every label size: a size of 1 gives a scale of 0.6, and a size of 2
	 * gives 1.2.
	 */
	public static float fontScale = 0.6f;
	
	// shrinks the font scale so the text fits inside the label's current size
	public static void fitLabelText(Label label,String text,float size,boolean wrap){
		// The full scale is set first so that getPrefWidth() and the glyph layout are measured at
		// fontScale * size, which the ratio below then shrinks.
		label.setFontScale(fontScale * size);
		label.setText(text);
		label.setWrap(wrap);
		
		// Forces the glyph layout to be rebuilt with the new text, scale and wrap before anything
		// is measured.
		label.layout();
		// With getWidth() at 0 the ratio would come out as 0. Instead the label keeps the full
		// fontScale * size value and an error is logged.
		if(label.getWidth()==0){
			GameFacade.logError("can't fix cause width=0");
			return;
		}
		// Unwrapped text is fitted by width only. For example, a width of 120 and a preferred
		// width of 200 give 0.6, so the final scale is 0.6 * 0.6 * size.
		float ratio = label.getWidth() / label.getPrefWidth();
		if (wrap) {
			// This is the area of the wrapped text at the full scale set above.
			float totIntance = label.getGlyphLayout().width * label.getGlyphLayout().height;
			// Wrapped text fills an area, and area changes with the square of the scale, hence the
			// square root. If getWidth() * getHeight() is a quarter of width * height, the ratio is
			// 0.5.
			ratio = (float) Math.sqrt(label.getWidth() * label.getHeight() / totIntance);
		}
		// The ratio is capped at 1, so text that already fits is never enlarged past fontScale *
		// size.
		if(ratio>1){
			ratio = 1;
		}
		label.setFontScale(ratio * fontScale * size);
	}
	
	/**
	 * The new size is the region's getRegionWidth() by getRegionHeight(). setActorSize keeps the
	 * centre point where it was.
	 */
	public static void setBackgroundDrawable(Image actor,TextureRegion region){
		actor.setDrawable(new TextureRegionDrawable(region));
		setActorSize(actor, region.getRegionWidth(), region.getRegionHeight());
	}
	
	/**
	 * Tints the actor light grey while pointer 0 is over it and sets it back to white when that
	 * pointer leaves. No sound is played here.
	 */
	public static void addClickSounds(final Actor actor){
		actor.addListener(new ClickListener(){
        	
			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				// Only the first pointer (the mouse or first touch) changes the tint, so extra
				// fingers don't toggle it.
				if (pointer != 0) {
					return;
				}
				actor.setColor(Color.LIGHT_GRAY);
				super.enter(event, x, y, pointer, fromActor);
			}
			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				if (pointer != 0) {
					return;
				}
				// Sets the actor to plain white rather than to its earlier colour, so any tint it
				// had before the hover is lost.
				actor.setColor(Color.WHITE);
				super.exit(event, x, y, pointer, fromActor);
			}
			
        });
	}
	
	/**
	 * ClickListener.clicked fires when a press and its release both land on the actor, and the
	 * runnable then runs once for each click.
	 */
	public static void addClickListener(final Actor actor,final Runnable listener){
		actor.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.run();
			}
			
		});
	}
	
	/**
	 * The group has no children. With a null parent it is returned unattached, and the caller must
	 * add it.
	 */
	public static Group createGroup(float x,float y,int align,float width,float height,Group parent){
		Group group = new Group();
		placeActor(group, x, y, align, width, height);
		if(parent!=null){
			parent.addActor(group);
		}
		return group;
	}
	
	public static Group createGroupFromRegion(TextureRegion region,float x,float y,int align,Group parent){
		return createGroup(x, y, align, region.getRegionWidth(), region.getRegionHeight(), parent);
	}
	
	public static Group createDialog(TextureRegion background, TextureRegion icon, float x, float y, int align, float width, float height, Group parent){
        // Uses the default icon offset of 10 to the right and 2 up from the dialog's centre.
        return createDialogWithPadding(background, icon, x, y, align, width, height, parent, 10, 2);
    }
	
    public static Group createDialogWithPadding(TextureRegion background, TextureRegion icon, float x, float y, int align, float width, float height, Group parent, float iconPaddingX, float iconPaddingY){
        Group dialog = createGroup(x, y, align, width, height, parent);

        // The background is added first, so it draws beneath the icon, and it takes the hover
        // tint.
        Image background_img = createCenteredImage(background, width, height, dialog);
        addClickSounds(background_img);

        // The icon's centre is the dialog's centre plus the padding: a 300x200 dialog with padding
        // 10, 2 puts it at (160, 102), at the region's own size.
        Image icon_img = createImageSized(icon, (dialog.getWidth() / 2) + iconPaddingX, (dialog.getHeight() / 2) + iconPaddingY, Align.center, dialog);
        // The icon ignores touches, so hovers and clicks over it reach the background image
        // underneath.
        icon_img.setTouchable(Touchable.disabled);
        if (parent != null) {
            parent.addActor(dialog);
        }
        return dialog;
    }
	
	public static Group createDialogFromRegion(TextureRegion background,TextureRegion icon,float x,float y,int align,Group parent){
		// The dialog takes its size from the background region.
		return createDialog(background, icon, x, y, align, background.getRegionWidth(), background.getRegionHeight(), parent);
	}
	
	/**
	 * The texture is solid white, so the colour given to setColor shows unchanged as the fill. A
	 * new Texture is made on every call, and UiFactory keeps no reference to it.
	 */
	public static Image createBlankImage(Color color,float x,float y,int align,int width,int height,Group parent){
		Texture img = createSolidPixmap(width, height);
		Image result = new Image(img);
		result.setColor(color);
		placeActor(result, x, y, align, width, height);
		if(parent!=null){
			parent.addActor(result);
		}
		return result;
	}
	
	public static Image createImage(TextureRegion region,float x,float y,int align,float width,float height,Group parent){
		Image result = new Image(region);
		placeActor(result, x, y, align, width, height);
		if(parent!=null){
			parent.addActor(result);
		}
		return result;
	}
	
	/**
	 * The image takes the region's own pixel size.
	 */
	public static Image createImageSized(TextureRegion region,float x,float y,int align,Group parent){
		return createImage(region, x, y, align, region.getRegionWidth(), region.getRegionHeight(), parent);
	}
	
	public static Image createCenteredImage(TextureRegion region,float width,float height,Group parent){
		// parent must be non-null, because its getWidth() and getHeight() are read before anything else.
		return createImage(region, parent.getWidth() /2, parent.getHeight() /2, Align.center, width, height, parent);
	}
	
	/**
	 * Like createCenteredImage but at the region's own size, and it also needs a non-null parent.
	 */
	public static Image createCenteredImageInGroup(TextureRegion region,Group parent){
		return createImage(region,parent.getWidth() /2, parent.getHeight() /2, Align.center, region.getRegionWidth(), region.getRegionHeight(), parent);
	}
	
	/**
	 * align goes to setAlignment and align2 to placement. placeActor has to run before
	 * fitLabelText, which fits the text to the size placement gives.
	 */
	public static Label createTitleLabel(BitmapFont font,String text,int align,Color color,float size,float x,float y,int align2,float width,float height,Group parent){
		Label label = createLabel(font,text,color,size);
		placeActor(label, x, y, align2, width, height);
		label.setAlignment(align);
		// Wrapping is always on here, so fitting uses the area rule.
		fitLabelText(label, text, size, true);
		if(parent!=null){
			parent.addActor(label);
		}
		return label;
	}
	
	public static Label createLabel(BitmapFont font,String text,Color color,float size){
		// The style colour is white, so the label's own colour set next is the only tint on the
		// text.
		Label.LabelStyle labelStyle = new Label.LabelStyle(font,Color.WHITE);
		Label label = new Label(text,labelStyle);
		label.setColor(color);
		label.setText(text);
		label.setFontScale(size * fontScale);
		// Labels ignore touches, so clicks pass through to actors beneath, such as a frame image.
		label.setTouchable(Touchable.disabled);
		return label;
	}
	
	public static Label createLabelAt(BitmapFont font,String text,Color color,float size,float x,float y,int align,Group parent){
		Label label = createLabel(font, text, color, size);
		// The label is sized from its own getPrefWidth() and getPrefHeight(), so no fitting happens.
		placeActor(label, x, y, align, label.getPrefWidth(), label.getPrefHeight());
		// The same align value sets both the anchor point and the text alignment.
		label.setAlignment(align);
		if(parent!=null){
			parent.addActor(label);
		}
		return label;
	}
	
	public static Label createLabelWithDefaultFont(String text,int align,Color color,float size,float x,float y,int align2,float width,float height,Group parent){
		// Uses the shared static font instead of one passed in.
		return createTitleLabel(font, text, align, color, size, x, y, align2, width, height, parent);
	}
	
	public static Label createLabelWithSize(String text,Color color,float size,float x,float y,int align,float width,float height,Group parent){
		// The text is centred.
		return createLabelWithDefaultFont(text, Align.center, color, size, x, y, align, width, height, parent);
	}
	
	public static Label createLabelDefault(String text,Color color,float size,float x,float y,int align,Group parent){
		// Uses the shared static font and sizes the label to its text.
		return createLabelAt(font, text, color, size, x, y, align, parent);
	}
	
	/**
	 * Builds a group with a frame image filling it and a centred label, wrapped and fitted, inset
	 * 5 on each side. A 200x80 frame gives a 190x70 text box.
	 */
	public static Group createFramedLabel(String text,Color color,float fontSize,TextureRegion frame,float x,float y,int align,float width,float height,Group parent){
		Group group = createGroup(x, y, align, width, height, parent);
		Image frame_img = createCenteredImage(frame, width, height, group);
		addClickSounds(frame_img);
		createLabelWithSize(text, color, fontSize, width / 2, height / 2, Align.center, width - 10, height - 10, group);
		if(parent!=null) {
			parent.addActor(group);
		}
		return group;
	}
	
	public static Texture createSolidPixmap(int width,int height){
		return createPixmap(Color.WHITE, width, height);
	}
	
	public static Texture createPixmap(Color color,int width,int height){
		// The Pixmap is only a CPU-side buffer. Once the Texture has been made from it, it is
		// disposed so its native memory is freed.
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fillRectangle(0, 0, width, height);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	/**
	 * Size is set before position because setPosition with an align uses the current size. With
	 * Align.center, x 100 and width 40, the left edge lands at 80.
	 */
	public static void placeActor(Actor actor, float x, float y, int align, float width, float height) {
		actor.setSize(width, height);
		actor.setPosition(x, y, align);
	}

	public static void setLabelStyle(Label label,BitmapFont font){
		// The new style's colour is white, so the label's own colour still decides the tint.
		label.setStyle(new Label.LabelStyle(font, Color.WHITE));
	}

	public static void setActorSize(Actor actor,float width,float height){
		// The centre point is read before resizing and restored after it, so the actor changes
		// size around that point.
		float x = actor.getX(Align.center);
		float y = actor.getY(Align.center);
		actor.setSize(width, height);
		actor.setPosition(x, y, Align.center);
	}
}
