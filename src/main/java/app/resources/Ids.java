/*
 * Holds 45 public static int identifiers, all distinct and sharing the upper 16 bits 0x7F0A. They
 * are declared in ascending numeric order from idLowA to idCapS. Being non-final, each value is
 * read at run time and can be reassigned, and none is a compile-time constant.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Ids {
  public static int idLowA = 0x7F0A0145;
  public static int idLowB = 0x7F0A0151;
  public static int idLowC = 0x7F0A0154;
  public static int idLowD = 0x7F0A0160;
  public static int idLowE = 0x7F0A018F;
  public static int idLowF = 0x7F0A0190;
  public static int idLowG = 0x7F0A0212;
  public static int idLowH = 0x7F0A025A;
  public static int idLowI = 0x7F0A02B7;
  public static int idLowJ = 0x7F0A02B8;
  public static int idLowK = 0x7F0A02B9;
  public static int idLowL = 0x7F0A02BC;
  public static int idLowM = 0x7F0A02BE;
  public static int idLowN = 0x7F0A02BF;
  public static int idLowO = 0x7F0A02C1;
  public static int idLowP = 0x7F0A02C8;
  public static int idLowQ = 0x7F0A02E5;
  /**
   * idLowR to idLowU are consecutive, 0x7F0A02E7 to 0x7F0A02EA; idLowV to idLowZ resume at
   * 0x7F0A02ED and run through 0x7F0A02F1.
   */
  public static int idLowR = 0x7F0A02E7;
  public static int idLowS = 0x7F0A02E8;
  public static int idLowT = 0x7F0A02E9;
  public static int idLowU = 0x7F0A02EA;
  public static int idLowV = 0x7F0A02ED;
  public static int idLowW = 0x7F0A02EE;
  public static int idLowX = 0x7F0A02EF;
  public static int idLowY = 0x7F0A02F0;
  public static int idLowZ = 0x7F0A02F1;
  public static int idCapA = 0x7F0A02F4;
  public static int idCapB = 0x7F0A02F5;
  public static int idCapC = 0x7F0A02F6;
  public static int idCapD = 0x7F0A02F7;
  public static int idCapE = 0x7F0A02FB;
  public static int idCapF = 0x7F0A02FD;
  public static int idCapG = 0x7F0A0301;
  /**
   * idCapH jumps from idCapG's 0x7F0A0301 to 0x7F0A04ED.
   */
  public static int idCapH = 0x7F0A04ED;
  public static int idCapI = 0x7F0A0510;
  public static int idCapJ = 0x7F0A0511;
  public static int idCapK = 0x7F0A058E;
  public static int idCapL = 0x7F0A058F;
  /**
   * idCapM through idCapR are six consecutive values, 0x7F0A0592 to 0x7F0A0597, following idCapL
   * at 0x7F0A058F.
   */
  public static int idCapM = 0x7F0A0592;
  public static int idCapN = 0x7F0A0593;
  public static int idCapO = 0x7F0A0594;
  public static int idCapP = 0x7F0A0595;
  public static int idCapQ = 0x7F0A0596;
  public static int idCapR = 0x7F0A0597;
  public static int idCapS = 0x7F0A0602;
}
