/*
 * Holds ten mutable int identifiers, each distinct and sharing the upper bits 0x7F08, declared in
 * ascending order from 0x7F080132 to 0x7F080216. As non-final fields they are not compile-time
 * constants.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Mipmaps {
  public static int mipmapA = 0x7F080132;
  public static int mipmapB = 0x7F08018E;
  public static int mipmapC = 0x7F0801E8;
  public static int mipmapD = 0x7F0801EA;
  public static int mipmapE = 0x7F0801F2;
  public static int mipmapF = 0x7F0801F3;
  public static int mipmapG = 0x7F0801F4;
  public static int mipmapH = 0x7F0801FD;
  public static int mipmapI = 0x7F080200;
  public static int mipmapJ = 0x7F080216;
}
