/*
 * Plain mutable pair of integer width and height, both zero by default.
 */
package app.core;

public class Size2 {

	public int width;
	public int height;
}
