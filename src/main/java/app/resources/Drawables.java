/*
 * Holds four mutable int identifiers, 0x7F020039 to 0x7F02003C, each one above the previous in
 * declaration order.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Drawables {
  public static int drawableLowA = 0x7F020039;
  public static int drawableLowB = 0x7F02003A;
  public static int drawableLowC = 0x7F02003B;
  public static int drawableLowD = 0x7F02003C;
}
