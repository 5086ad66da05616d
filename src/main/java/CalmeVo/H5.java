/*
 * Native static hooks that play, load and stop a sound by string.
 */
package CalmeVo;

public class H5 {
	public native static void PlaySound_H5(String any);
	public native static void LoadSound_H5(String any);
	public native static void StopSound_H5(String any);
}
