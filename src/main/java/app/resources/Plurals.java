/*
 * Holds 35 public static int identifiers, all distinct, with upper 16 bits 0x7F15. Values ascend
 * from pluralLowA at 0x7F15015F to pluralCapI at 0x7F1505B7. The fields are not final, so they can
 * be reassigned and are fetched at run time instead of being inlined into callers.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Plurals {
  public static int pluralLowA = 0x7F15015F;
  public static int pluralLowB = 0x7F15016C;
  public static int pluralLowC = 0x7F1501E4;
  public static int pluralLowD = 0x7F150258;
  public static int pluralLowE = 0x7F1502BA;
  public static int pluralLowF = 0x7F150394;
  /**
   * pluralLowG to pluralLowN sit within 0x7F150417 to 0x7F150421, with holes at 0x7F150418, 41A
   * and 41E, so adjacent letters differ by one or two.
   */
  public static int pluralLowG = 0x7F150417;
  public static int pluralLowH = 0x7F150419;
  public static int pluralLowI = 0x7F15041B;
  public static int pluralLowJ = 0x7F15041C;
  public static int pluralLowK = 0x7F15041D;
  public static int pluralLowL = 0x7F15041F;
  public static int pluralLowM = 0x7F150420;
  public static int pluralLowN = 0x7F150421;
  public static int pluralLowO = 0x7F1504B2;
  public static int pluralLowP = 0x7F1504E3;
  public static int pluralLowQ = 0x7F150518;
  public static int pluralLowR = 0x7F150546;
  public static int pluralLowS = 0x7F150547;
  public static int pluralLowT = 0x7F15054F;
  public static int pluralLowU = 0x7F15055B;
  public static int pluralLowV = 0x7F15055D;
  public static int pluralLowW = 0x7F150562;
  public static int pluralLowX = 0x7F150567;
  public static int pluralLowY = 0x7F150568;
  public static int pluralLowZ = 0x7F15056B;
  public static int pluralCapA = 0x7F15056F;
  public static int pluralCapB = 0x7F150570;
  public static int pluralCapC = 0x7F150588;
  public static int pluralCapD = 0x7F150593;
  public static int pluralCapE = 0x7F150594;
  public static int pluralCapF = 0x7F150595;
  public static int pluralCapG = 0x7F1505AB;
  public static int pluralCapH = 0x7F1505B3;
  public static int pluralCapI = 0x7F1505B7;
}
