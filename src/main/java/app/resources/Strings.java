/*
 * Holds 25 public static int identifiers with upper 16 bits 0x7F0D, distinct and ascending from
 * stringLowA to stringLowY. As non-final statics they can be reassigned and cannot be used where a
 * constant expression is required.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Strings {
  public static int stringLowA = 0x7F0D0064;
  public static int stringLowB = 0x7F0D0065;
  /**
   * stringLowC through stringLowJ are eight consecutive values, 0x7F0D0067 to 0x7F0D006E, coming
   * after a skipped 0x7F0D0066.
   */
  public static int stringLowC = 0x7F0D0067;
  public static int stringLowD = 0x7F0D0068;
  public static int stringLowE = 0x7F0D0069;
  public static int stringLowF = 0x7F0D006A;
  public static int stringLowG = 0x7F0D006B;
  public static int stringLowH = 0x7F0D006C;
  public static int stringLowI = 0x7F0D006D;
  public static int stringLowJ = 0x7F0D006E;
  public static int stringLowK = 0x7F0D00F3;
  public static int stringLowL = 0x7F0D00F4;
  public static int stringLowM = 0x7F0D00F5;
  public static int stringLowN = 0x7F0D00F7;
  public static int stringLowO = 0x7F0D00F8;
  public static int stringLowP = 0x7F0D00F9;
  public static int stringLowQ = 0x7F0D0104;
  public static int stringLowR = 0x7F0D0105;
  public static int stringLowS = 0x7F0D0106;
  public static int stringLowT = 0x7F0D0108;
  public static int stringLowU = 0x7F0D010A;
  public static int stringLowV = 0x7F0D010D;
  public static int stringLowW = 0x7F0D010E;
  public static int stringLowX = 0x7F0D0113;
  public static int stringLowY = 0x7F0D0114;
}
