/*
 * Single shared instance; the private constructor blocks any other instances.
 */
package app.ads;

public final class SharedInstance {

    public static  final SharedInstance instance = new SharedInstance();
    private SharedInstance(){
    }
}
