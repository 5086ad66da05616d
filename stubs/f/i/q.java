// Stand-in for AndroidX's ProcessLifecycleOwner, by the code's names: i() gets the owner, a()
// its lifecycle (the owner itself here), a(observer) adds an observer. An observer with no event
// methods, as the code's is, is never called, so nothing is kept.
package f.i;

public class q {
    private static final q owner = new q();

    public static q i() {
        return owner;
    }

    public q a() {
        return this;
    }

    public void a(h_2 observer) {
    }
}
