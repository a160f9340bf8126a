/*
 * Holds three mutable int identifiers that share the upper bits 0x7F0B.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Layouts {
  public static int layoutLowA = 0x7F0B0002;
  public static int layoutLowB = 0x7F0B004F;
  public static int layoutLowC = 0x7F0B005C;
}
