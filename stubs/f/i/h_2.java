// Stand-in for AndroidX's LifecycleObserver, by the code's name.
package f.i;

public interface h_2 {
}
