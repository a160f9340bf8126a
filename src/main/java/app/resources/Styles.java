/*
 * Holds 33 public static int identifiers with upper 16 bits 0x7F14, distinct and declared in
 * ascending order from styleLowA at 0x7F14005F to styleCapG at 0x7F14073A. None is final, so each
 * is read at run time and may be reassigned by any code.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Styles {
  public static int styleLowA = 0x7F14005F;
  public static int styleLowB = 0x7F14006C;
  public static int styleLowC = 0x7F14006D;
  public static int styleLowD = 0x7F14006E;
  public static int styleLowE = 0x7F140070;
  public static int styleLowF = 0x7F140160;
  public static int styleLowG = 0x7F140163;
  public static int styleLowH = 0x7F1402C3;
  public static int styleLowI = 0x7F140308;
  public static int styleLowJ = 0x7F140367;
  public static int styleLowK = 0x7F140368;
  public static int styleLowL = 0x7F140369;
  public static int styleLowM = 0x7F140378;
  /**
   * styleLowN to styleLowS are six consecutive values, 0x7F140383 to 0x7F140388.
   */
  public static int styleLowN = 0x7F140383;
  public static int styleLowO = 0x7F140384;
  public static int styleLowP = 0x7F140385;
  public static int styleLowQ = 0x7F140386;
  public static int styleLowR = 0x7F140387;
  public static int styleLowS = 0x7F140388;
  public static int styleLowT = 0x7F140393;
  public static int styleLowU = 0x7F140394;
  public static int styleLowV = 0x7F140399;
  public static int styleLowW = 0x7F14039A;
  public static int styleLowX = 0x7F1403A2;
  /**
   * styleLowY and styleLowZ run straight into styleCapA to styleCapE, giving seven consecutive
   * values from 0x7F1403A9 to 0x7F1403AF.
   */
  public static int styleLowY = 0x7F1403A9;
  public static int styleLowZ = 0x7F1403AA;
  public static int styleCapA = 0x7F1403AB;
  public static int styleCapB = 0x7F1403AC;
  public static int styleCapC = 0x7F1403AD;
  public static int styleCapD = 0x7F1403AE;
  public static int styleCapE = 0x7F1403AF;
  public static int styleCapF = 0x7F14047F;
  public static int styleCapG = 0x7F14073A;
}
