/*
 * Holds a single mutable int identifier, boolLowA, whose upper bits are 0x7F12.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Bools {
  public static int boolLowA = 0x7F120000;
}
