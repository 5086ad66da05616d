package app.core;

import g.a.a.w.a.b_2;
import g.a.a.x.a;

@SuppressWarnings("all")
// An actor that displays a particle effect
public class AnimatedGroup extends b_2 {

    public g.a.a.s.s.f_2 skeleton; // The particle effect drawn by this actor

    public boolean autoHide = false;
    public boolean ready = false; // Set once play has been called

    public Runnable onHide;

    // Constructor for the animation group
    public AnimatedGroup(g.a.a.s.s.f_2 data, float x, float y, g.a.a.w.a.e_2 root){
        h0(x, y);

        root.x0(this);

        skeleton = new g.a.a.s.s.f_2(data);
    }

    // Sets the image to display in a slot
    public void setSlotImage(int slotIndex, g.a.a.s.s.m_2 region){
        a<g.a.a.s.s.j_2> attachments = new a();
        attachments.b(new g.a.a.s.s.j_2(new g.a.a.s.s.m_2(region)));

        skeleton.g().get(slotIndex).D(attachments);
    }

    // Plays the animation in the component
    public void play(boolean autoHide){
        skeleton.N();
        skeleton.P(E());

        this.autoHide = autoHide;
        ready = true;
    }

    @Override
    public boolean X() {
        // Runs on every removal, whether from auto hide in j or from outside, so onHide fires
        // either way.
        skeleton.a();

        if(onHide != null)
            onHide.run();

        return super.X();
    }

    @Override
    public void j(float delta){
        super.j(delta);

        // Nothing advances until play is called, so the effect stays where it started.
        if(!ready)
            return;

        // Size is passed to the effect every frame, so later size changes need no extra call.
        updateSize();

        skeleton.S(delta);

        if(autoHide && skeleton.h()){
            X();
        }
    }

    @Override
    public void s(g.a.a.s.s.a batch, float parentAlpha) {
        skeleton.f(batch);
    }

    // Returns a slot by it's index
    public g.a.a.s.s.g_2 getSlot(int index){
        return skeleton.g().get(index);
    }

    // Updates the size of the object
    public final void updateSize(){
        skeleton.R(J(), L());
    }

    // Sets a slot position/scale
    public void setSlotTransform(int slot, float x, float y, float scaleX, float scaleY){
        g.a.a.s.s.g_2 slotActor = skeleton.g().get(slot);

        slotActor.h().m(y);
        slotActor.h().h(x);

        slotActor.j().m(scaleY);
        slotActor.j().h(scaleX);
    }
}
