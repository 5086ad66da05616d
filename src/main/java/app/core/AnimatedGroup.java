package app.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

@SuppressWarnings("all")
// An actor that displays a particle effect
public class AnimatedGroup extends Actor {

    public ParticleEffect skeleton; // The particle effect drawn by this actor

    public boolean autoHide = false;
    public boolean ready = false; // Set once play has been called

    public Runnable onHide;

    // Constructor for the animation group
    public AnimatedGroup(ParticleEffect data, float x, float y, Group root){
        setPosition(x, y);

        root.addActor(this);

        skeleton = new ParticleEffect(data);
    }

    // Sets the image to display in a slot
    public void setSlotImage(int slotIndex, TextureRegion region){
        Array<Sprite> attachments = new Array();
        attachments.add(new Sprite(new TextureRegion(region)));

        skeleton.getEmitters().get(slotIndex).setSprites(attachments);
    }

    // Plays the animation in the component
    public void play(boolean autoHide){
        skeleton.reset();
        skeleton.scaleEffect(getScaleX());

        this.autoHide = autoHide;
        ready = true;
    }

    @Override
    public boolean remove() {
        // Runs on every removal, whether from auto hide in j or from outside, so onHide fires
        // either way.
        skeleton.dispose();

        if(onHide != null)
            onHide.run();

        return super.remove();
    }

    @Override
    public void act(float delta){
        super.act(delta);

        // Nothing advances until play is called, so the effect stays where it started.
        if(!ready)
            return;

        // Size is passed to the effect every frame, so later size changes need no extra call.
        updateSize();

        skeleton.update(delta);

        if(autoHide && skeleton.isComplete()){
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        skeleton.draw(batch);
    }

    // Returns a slot by it's index
    public ParticleEmitter getSlot(int index){
        return skeleton.getEmitters().get(index);
    }

    // Updates the size of the object
    public final void updateSize(){
        skeleton.setPosition(getX(), getY());
    }

    // Sets a slot position/scale
    public void setSlotTransform(int slot, float x, float y, float scaleX, float scaleY){
        ParticleEmitter slotActor = skeleton.getEmitters().get(slot);

        slotActor.getXScale().setHigh(y);
        slotActor.getXScale().setLow(x);

        slotActor.getYScale().setHigh(scaleY);
        slotActor.getYScale().setLow(scaleX);
    }
}
