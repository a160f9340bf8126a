/*
 * Holds 63 public static int fields, each a distinct identifier whose upper 16 bits are 0x7F04: 26
 * attrCap names, 26 plain attrLow names and 11 attrLow names ending in 0. None of the fields is
 * final, so any code can reassign one, and other classes read each value at run time instead of
 * having the number inlined. For the same reason none of them can be used as a switch case label.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Attrs {
  /**
   * Declaration order is not numeric order: the attrCap block runs from 0x7F040403 up to
   * 0x7F04057F, while attrLowA further down starts lower, at 0x7F040043.
   */
  public static int attrCapA = 0x7F040403;
  public static int attrCapB = 0x7F04041C;
  public static int attrCapC = 0x7F04042A;
  public static int attrCapD = 0x7F04042D;
  public static int attrCapE = 0x7F04042E;
  public static int attrCapF = 0x7F040430;
  public static int attrCapG = 0x7F040431;
  public static int attrCapH = 0x7F040432;
  public static int attrCapI = 0x7F040433;
  public static int attrCapJ = 0x7F040434;
  public static int attrCapK = 0x7F040438;
  public static int attrCapL = 0x7F040439;
  public static int attrCapM = 0x7F04043A;
  public static int attrCapN = 0x7F04043C;
  public static int attrCapO = 0x7F040440;
  public static int attrCapP = 0x7F040450;
  public static int attrCapQ = 0x7F04045F;
  public static int attrCapR = 0x7F040463;
  public static int attrCapS = 0x7F040524;
  public static int attrCapT = 0x7F04052F;
  public static int attrCapU = 0x7F040556;
  public static int attrCapV = 0x7F040558;
  public static int attrCapW = 0x7F04057C;
  public static int attrCapX = 0x7F04057D;
  public static int attrCapY = 0x7F04057E;
  public static int attrCapZ = 0x7F04057F;
  /**
   * The attrLow fields interleave two ranges. The unsuffixed names climb from 0x7F040043 to
   * 0x7F040402, which is just under attrCapA. The names ending in 0 climb from 0x7F040580, one
   * past attrCapZ, to 0x7F04069E.
   */
  public static int attrLowA = 0x7F040043;
  public static int attrLowA0 = 0x7F040580;
  public static int attrLowB = 0x7F040069;
  public static int attrLowB0 = 0x7F040581;
  public static int attrLowC = 0x7F040091;
  public static int attrLowC0 = 0x7F040582;
  public static int attrLowD = 0x7F0400F6;
  public static int attrLowD0 = 0x7F040583;
  public static int attrLowE = 0x7F0400FA;
  public static int attrLowE0 = 0x7F0405C1;
  public static int attrLowF = 0x7F04012B;
  public static int attrLowF0 = 0x7F0405D4;
  public static int attrLowG = 0x7F04013A;
  public static int attrLowG0 = 0x7F0405EF;
  public static int attrLowH = 0x7F04014A;
  public static int attrLowH0 = 0x7F0405FE;
  public static int attrLowI = 0x7F040151;
  public static int attrLowI0 = 0x7F040611;
  public static int attrLowJ = 0x7F040197;
  public static int attrLowJ0 = 0x7F040656;
  public static int attrLowK = 0x7F0401FF;
  public static int attrLowK0 = 0x7F04069E;
  public static int attrLowL = 0x7F040205;
  public static int attrLowM = 0x7F040206;
  public static int attrLowN = 0x7F040207;
  public static int attrLowO = 0x7F04026E;
  public static int attrLowP = 0x7F04032E;
  public static int attrLowQ = 0x7F04032F;
  public static int attrLowR = 0x7F0403D1;
  public static int attrLowS = 0x7F0403D8;
  public static int attrLowT = 0x7F0403D9;
  public static int attrLowU = 0x7F0403E7;
  public static int attrLowV = 0x7F0403ED;
  public static int attrLowW = 0x7F0403EF;
  public static int attrLowX = 0x7F0403F2;
  public static int attrLowY = 0x7F0403FC;
  public static int attrLowZ = 0x7F040402;
}
