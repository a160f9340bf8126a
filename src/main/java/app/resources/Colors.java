/*
 * Holds 57 public static int color identifiers, all distinct and all sharing the upper 16 bits
 * 0x7F06. The fields are not final, so they are read at run time, any code can reassign them, and
 * they cannot serve as switch case labels.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Colors {
  public static int colorLowA = 0x7F060079;
  public static int colorLowB = 0x7F06007D;
  public static int colorLowC = 0x7F06007E;
  public static int colorLowD = 0x7F06007F;
  public static int colorLowE = 0x7F060080;
  /**
   * The colorCap block runs from 0x7F0603B5 to 0x7F0603D6 with gaps: 0x7F0603B7, B8, BB, BC and CE
   * to D1 are skipped. So neighbouring names do not always differ by one.
   */
  public static int colorCapA = 0x7F0603B5;
  public static int colorCapB = 0x7F0603B6;
  public static int colorCapC = 0x7F0603B9;
  public static int colorCapD = 0x7F0603BA;
  public static int colorCapE = 0x7F0603BD;
  public static int colorCapF = 0x7F0603BE;
  public static int colorCapG = 0x7F0603BF;
  public static int colorCapH = 0x7F0603C0;
  public static int colorCapI = 0x7F0603C1;
  public static int colorCapJ = 0x7F0603C2;
  public static int colorCapK = 0x7F0603C3;
  public static int colorCapL = 0x7F0603C4;
  public static int colorCapM = 0x7F0603C5;
  public static int colorCapN = 0x7F0603C6;
  public static int colorCapO = 0x7F0603C7;
  public static int colorCapP = 0x7F0603C8;
  public static int colorCapQ = 0x7F0603C9;
  public static int colorCapR = 0x7F0603CA;
  public static int colorCapS = 0x7F0603CB;
  public static int colorCapT = 0x7F0603CC;
  public static int colorCapU = 0x7F0603CD;
  public static int colorCapV = 0x7F0603D2;
  public static int colorCapW = 0x7F0603D3;
  public static int colorCapX = 0x7F0603D4;
  public static int colorCapY = 0x7F0603D5;
  public static int colorCapZ = 0x7F0603D6;
  /**
   * colorLowF to colorLowZ form an unbroken run from 0x7F0603A0 to 0x7F0603B4, ending one below
   * colorCapA. The lowercase names are therefore split around the capital block rather than
   * forming one contiguous range.
   */
  public static int colorLowF = 0x7F0603A0;
  public static int colorLowG = 0x7F0603A1;
  public static int colorLowH = 0x7F0603A2;
  public static int colorLowI = 0x7F0603A3;
  public static int colorLowJ = 0x7F0603A4;
  public static int colorLowK = 0x7F0603A5;
  public static int colorLowL = 0x7F0603A6;
  public static int colorLowM = 0x7F0603A7;
  public static int colorLowN = 0x7F0603A8;
  public static int colorLowO = 0x7F0603A9;
  public static int colorLowP = 0x7F0603AA;
  public static int colorLowQ = 0x7F0603AB;
  public static int colorLowR = 0x7F0603AC;
  public static int colorLowS = 0x7F0603AD;
  public static int colorLowT = 0x7F0603AE;
  public static int colorLowU = 0x7F0603AF;
  public static int colorLowV = 0x7F0603B0;
  public static int colorLowW = 0x7F0603B1;
  public static int colorLowX = 0x7F0603B2;
  public static int colorLowY = 0x7F0603B3;
  public static int colorLowZ = 0x7F0603B4;
  /**
   * The names ending in 0 sit above every other value in the class, from 0x7F0603DB to 0x7F06044B.
   */
  public static int colorLowA0 = 0x7F0603DB;
  public static int colorLowB0 = 0x7F06042C;
  public static int colorLowC0 = 0x7F060447;
  public static int colorLowD0 = 0x7F060448;
  public static int colorLowE0 = 0x7F06044B;
}
