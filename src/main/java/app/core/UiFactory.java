package app.core;

import g.a.a.s.s.b_2;
import g.a.a.w.a.e_2;
import g.a.a.w.a.f_2;
import g.a.a.w.a.i_2;

/**
 * Static helpers that build, size and position actors. Each create method attaches its result only
 * when parent is non-null, and always returns it.
 */
public class UiFactory {
	
	public static b_2 font = GameAssets.getSkin("font");
	/**
	 * Every size passed to the label helpers is multiplied by this value, so size 1 gives 0.6.
	 */
	public static float fontScale = 0.6f;
	
	// shrinks the font scale so the text fits inside the label's current size
	public static void fitLabelText(g.a.a.w.a.k.c_2 label,String text,float size,boolean wrap){
		// The first call uses fontScale * size. The last call uses that same value times ratio, so
		// ratio alone decides how much the text shrinks.
		label.E0(fontScale * size);
		label.H0(text);
		label.I0(wrap);
		
		label.g();
		// With I() at 0 the ratio would come out as 0. Instead the label keeps the full fontScale
		// * size value and an error is logged.
		if(label.I()==0){
			GameFacade.logError("can't fix cause width=0");
			return;
		}
		float ratio = label.I() / label.f();
		if (wrap) {
			float totIntance = label.A0().b * label.A0().c;
			// Wrapped text fills an area, and area changes with the square of the scale, hence the
			// square root. If I() * z() is a quarter of b * c, the ratio is 0.5.
			ratio = (float) Math.sqrt(label.I() * label.z() / totIntance);
		}
		// The ratio is capped at 1, so text is only ever shrunk and never grows past fontScale *
		// size.
		if(ratio>1){
			ratio = 1;
		}
		label.E0(ratio * fontScale * size);
	}
	
	/**
	 * The new size is the region's c() by b(). setActorSize keeps the align 1 point where it was.
	 */
	public static void setBackgroundDrawable(g.a.a.w.a.k.b_2 actor,g.a.a.s.s.m_2 fk){
		actor.z0(new g.a.a.w.a.l.k_2(fk));
		setActorSize(actor, fk.c(), fk.b());
	}
	
	/**
	 * Only pointer 0 is handled. For any other pointer both the actor call and the super call are
	 * skipped.
	 */
	public static void addClickSounds(final g.a.a.w.a.b_2 actor){
		actor.m(new g.a.a.w.a.l.c_2(){
        	
			@Override
			public void b(f_2 event, float x, float y, int pointer, g.a.a.w.a.b_2 fromActor) {
				if (pointer != 0) {
					return;
				}
				actor.b0(g.a.a.s.b_2.h);
				super.b(event, x, y, pointer, fromActor);
			}
			@Override
			public void c(f_2 event, float x, float y, int pointer, g.a.a.w.a.b_2 fromActor) {
				if (pointer != 0) {
					return;
				}
				actor.b0(g.a.a.s.b_2.g_4);
				super.c(event, x, y, pointer, fromActor);
			}
			
        });
	}
	
	public static void addClickListener(final g.a.a.w.a.b_2 actor,final Runnable listener){
		actor.m(new g.a.a.w.a.l.c_2(){

			@Override
			public void l(f_2 event, float x, float y) {
				listener.run();
			}
			
		});
	}
	
	/**
	 * With a null parent the group is returned unattached.
	 */
	public static e_2 createGroup(float x,float y,int align,float width,float height,e_2 parent){
		e_2 group = new e_2();
		placeActor(group, x, y, align, width, height);
		if(parent!=null){
			parent.x0(group);
		}
		return group;
	}
	
	public static e_2 createGroupFromRegion(g.a.a.s.s.m_2 region,float x,float y,int align,e_2 parent){
		return createGroup(x, y, align, region.c(), region.b(), parent);
	}
	
	public static e_2 createDialog(g.a.a.s.s.m_2 background, g.a.a.s.s.m_2 icon, float x, float y, int align, float width, float height, e_2 parent){
        return createDialogWithPadding(background, icon, x, y, align, width, height, parent, 10, 2);
    }
	
    public static e_2 createDialogWithPadding(g.a.a.s.s.m_2 background, g.a.a.s.s.m_2 icon, float x, float y, int align, float width, float height, e_2 parent, float iconPaddingX, float iconPaddingY){
        e_2 dialog = createGroup(x, y, align, width, height, parent);

        g.a.a.w.a.k.b_2 background_img = createCenteredImage(background, width, height, dialog);
        addClickSounds(background_img);

        // The icon goes at half the dialog size plus the paddings. With createDialog's defaults of
        // 10 and 2, a 200x100 dialog puts the icon at (110, 52).
        g.a.a.w.a.k.b_2 icon_img = createImageSized(icon, (dialog.I() / 2) + iconPaddingX, (dialog.z() / 2) + iconPaddingY, 1, dialog);
        icon_img.o0(i_2.disabled);
        if (parent != null) {
            parent.x0(dialog);
        }
        return dialog;
    }
	
	public static e_2 createDialogFromRegion(g.a.a.s.s.m_2 background,g.a.a.s.s.m_2 icon,float x,float y,int align,e_2 parent){
		return createDialog(background, icon, x, y, align, background.c(), background.b(), parent);
	}
	
	/**
	 * A new pixmap of width by height is built on every call.
	 */
	public static g.a.a.w.a.k.b_2 createBlankImage(g.a.a.s.b_2 color,float x,float y,int align,int width,int height,e_2 parent){
		g.a.a.s.m_2 img = createSolidPixmap(width, height);
		g.a.a.w.a.k.b_2 result = new g.a.a.w.a.k.b_2(img);
		result.b0(color);
		placeActor(result, x, y, align, width, height);
		if(parent!=null){
			parent.x0(result);
		}
		return result;
	}
	
	public static g.a.a.w.a.k.b_2 createImage(g.a.a.s.s.m_2 fk,float x,float y,int align,float width,float height,e_2 parent){
		g.a.a.w.a.k.b_2 result = new g.a.a.w.a.k.b_2(fk);
		placeActor(result, x, y, align, width, height);
		if(parent!=null){
			parent.x0(result);
		}
		return result;
	}
	
	public static g.a.a.w.a.k.b_2 createImageSized(g.a.a.s.s.m_2 fk,float x,float y,int align,e_2 parent){
		return createImage(fk, x, y, align, fk.c(), fk.b(), parent);
	}
	
	public static g.a.a.w.a.k.b_2 createCenteredImage(g.a.a.s.s.m_2 fk,float width,float height,e_2 parent){
		// parent must be non-null, because its I() and z() are read before anything else.
		return createImage(fk, parent.I() /2, parent.z() /2, 1, width, height, parent);
	}
	
	public static g.a.a.w.a.k.b_2 createCenteredImageInGroup(g.a.a.s.s.m_2 fk,e_2 parent){
		return createImage(fk,parent.I() /2, parent.z() /2, 1, fk.c(), fk.b(), parent);
	}
	
	/**
	 * align goes to C0 and align2 to placement. placeActor has to run before fitLabelText, which
	 * fits the text to the size placement gives.
	 */
	public static g.a.a.w.a.k.c_2 createTitleLabel(b_2 font,String text,int align,g.a.a.s.b_2 color,float size,float x,float y,int align2,float width,float height,e_2 parent){
		g.a.a.w.a.k.c_2 label = createLabel(font,text,color,size);
		placeActor(label, x, y, align2, width, height);
		label.C0(align);
		fitLabelText(label, text, size, true);
		if(parent!=null){
			parent.x0(label);
		}
		return label;
	}
	
	public static g.a.a.w.a.k.c_2 createLabel(b_2 font,String text,g.a.a.s.b_2 color,float size){
		g.a.a.w.a.k.c_2.a labelStyle = new g.a.a.w.a.k.c_2.a(font,g.a.a.s.b_2.g_4);
		g.a.a.w.a.k.c_2 label = new g.a.a.w.a.k.c_2(text,labelStyle);
		label.b0(color);
		label.H0(text);
		label.E0(size * fontScale);
		label.o0(i_2.disabled);
		return label;
	}
	
	public static g.a.a.w.a.k.c_2 createLabelAt(b_2 font,String text,g.a.a.s.b_2 color,float size,float x,float y,int align,e_2 parent){
		g.a.a.w.a.k.c_2 label = createLabel(font, text, color, size);
		// The label is sized from its own f() and c(), so no fitting happens.
		placeActor(label, x, y, align, label.f(), label.c());
		label.C0(align);
		if(parent!=null){
			parent.x0(label);
		}
		return label;
	}
	
	public static g.a.a.w.a.k.c_2 createLabelWithDefaultFont(String text,int align,g.a.a.s.b_2 color,float size,float x,float y,int align2,float width,float height,e_2 parent){
		return createTitleLabel(font, text, align, color, size, x, y, align2, width, height, parent);
	}
	
	public static g.a.a.w.a.k.c_2 createLabelWithSize(String text,g.a.a.s.b_2 color,float size,float x,float y,int align,float width,float height,e_2 parent){
		// Passes 1 as the text alignment.
		return createLabelWithDefaultFont(text, 1, color, size, x, y, align, width, height, parent);
	}
	
	public static g.a.a.w.a.k.c_2 createLabelDefault(String text,g.a.a.s.b_2 color,float size,float x,float y,int align,e_2 parent){
		return createLabelAt(font, text, color, size, x, y, align, parent);
	}
	
	public static e_2 createFramedLabel(String text,g.a.a.s.b_2 color,float fontSize,g.a.a.s.s.m_2 frame,float x,float y,int align,float width,float height,e_2 parent){
		e_2 group = createGroup(x, y, align, width, height, parent);
		g.a.a.w.a.k.b_2 frame_img = createCenteredImage(frame, width, height, group);
		addClickSounds(frame_img);
		// The label box is 10 smaller than the frame in each dimension. A 200x80 frame gives a
		// 190x70 label at (100, 40).
		createLabelWithSize(text, color, fontSize, width / 2, height / 2, 1, width - 10, height - 10, group);
		if(parent!=null) {
			parent.x0(group);
		}
		return group;
	}
	
	public static g.a.a.s.m_2 createSolidPixmap(int width,int height){
		return createPixmap(g.a.a.s.b_2.g_4, width, height);
	}
	
	public static g.a.a.s.m_2 createPixmap(g.a.a.s.b_2 color,int width,int height){
		g.a.a.s.k_2 pixmap = new g.a.a.s.k_2(width, height, g.a.a.s.k_2.c_2.RGBA8888);
		pixmap.O(color);
		// Fills the whole rectangle from (0, 0) to (width, height).
		pixmap.m(0, 0, width, height);
		g.a.a.s.m_2 fk = new g.a.a.s.m_2(pixmap);
		pixmap.a();
		return fk;
	}

	public static void placeActor(g.a.a.w.a.b_2 actor, float x, float y, int align, float width, float height) {
		actor.m0(width, height);
		actor.i0(x, y, align);
	}

	public static void setLabelStyle(g.a.a.w.a.k.c_2 label,b_2 font){
		label.G0(new g.a.a.w.a.k.c_2.a(font, g.a.a.s.b_2.g_4));
	}

	public static void setActorSize(g.a.a.w.a.b_2 actor,float width,float height){
		// The align 1 point is read before resizing and restored after it, so the actor changes
		// size around that point.
		float x = actor.K(1);
		float y = actor.M(1);
		actor.m0(width, height);
		actor.i0(x, y, 1);
	}
}
