/*
 * Holds 83 public static int dimension identifiers, each distinct and each with upper 16 bits
 * 0x7F07. They are declared in ascending numeric order from dimenLowA to dimenCapE0. Because none
 * is final, callers read them at run time and any code may overwrite one. None qualifies as a
 * switch case label or an annotation constant.
 */
package app.resources;

/** Resource identifiers. */
public abstract class Dimens {
  /**
   * The dimenLow names A to W fall into small clusters separated by large jumps. For example,
   * dimenLowK is 0x7F0700B7 and dimenLowL is 0x7F070201, a gap of 0x14A, so the letter sequence
   * says nothing about numeric distance.
   */
  public static int dimenLowA = 0x7F070088;
  public static int dimenLowB = 0x7F070097;
  public static int dimenLowC = 0x7F07009B;
  public static int dimenLowD = 0x7F07009C;
  public static int dimenLowE = 0x7F0700A1;
  public static int dimenLowF = 0x7F0700A7;
  public static int dimenLowG = 0x7F0700B0;
  public static int dimenLowH = 0x7F0700B1;
  public static int dimenLowI = 0x7F0700B4;
  public static int dimenLowJ = 0x7F0700B6;
  public static int dimenLowK = 0x7F0700B7;
  public static int dimenLowL = 0x7F070201;
  public static int dimenLowM = 0x7F070202;
  public static int dimenLowN = 0x7F070205;
  public static int dimenLowO = 0x7F070206;
  public static int dimenLowP = 0x7F070207;
  public static int dimenLowQ = 0x7F07020A;
  public static int dimenLowR = 0x7F07020E;
  public static int dimenLowS = 0x7F070210;
  public static int dimenLowT = 0x7F070243;
  public static int dimenLowU = 0x7F070245;
  public static int dimenLowV = 0x7F070247;
  public static int dimenLowW = 0x7F070248;
  public static int dimenLowX = 0x7F070316;
  public static int dimenLowY = 0x7F0703CC;
  public static int dimenLowZ = 0x7F0703D1;
  public static int dimenCapA = 0x7F07040B;
  public static int dimenCapB = 0x7F07045C;
  public static int dimenCapC = 0x7F07045D;
  public static int dimenCapD = 0x7F07045E;
  public static int dimenCapE = 0x7F070464;
  public static int dimenCapF = 0x7F070467;
  /**
   * dimenCapG through dimenCapP take ten consecutive values, 0x7F07046C to 0x7F070475, each
   * exactly one above the last.
   */
  public static int dimenCapG = 0x7F07046C;
  public static int dimenCapH = 0x7F07046D;
  public static int dimenCapI = 0x7F07046E;
  public static int dimenCapJ = 0x7F07046F;
  public static int dimenCapK = 0x7F070470;
  public static int dimenCapL = 0x7F070471;
  public static int dimenCapM = 0x7F070472;
  public static int dimenCapN = 0x7F070473;
  public static int dimenCapO = 0x7F070474;
  public static int dimenCapP = 0x7F070475;
  public static int dimenCapQ = 0x7F07047A;
  public static int dimenCapR = 0x7F07047B;
  public static int dimenCapS = 0x7F07047C;
  public static int dimenCapT = 0x7F07047D;
  public static int dimenCapU = 0x7F07047E;
  public static int dimenCapV = 0x7F07047F;
  public static int dimenCapW = 0x7F070481;
  public static int dimenCapX = 0x7F070482;
  public static int dimenCapY = 0x7F070484;
  /**
   * dimenCapZ is 0x7F0704AA and dimenLowA0 is 0x7F0704AB, so the suffixed lowercase block
   * continues straight after the capital block with no gap.
   */
  public static int dimenCapZ = 0x7F0704AA;
  public static int dimenLowA0 = 0x7F0704AB;
  public static int dimenLowB0 = 0x7F0704AD;
  public static int dimenLowC0 = 0x7F0704B1;
  public static int dimenLowD0 = 0x7F0704B2;
  public static int dimenLowE0 = 0x7F0704B3;
  public static int dimenLowF0 = 0x7F0704BF;
  public static int dimenLowG0 = 0x7F0704C0;
  public static int dimenLowH0 = 0x7F0704C1;
  public static int dimenLowI0 = 0x7F0704C2;
  public static int dimenLowJ0 = 0x7F0704C3;
  public static int dimenLowK0 = 0x7F0704D8;
  public static int dimenLowL0 = 0x7F0704DA;
  public static int dimenLowM0 = 0x7F0704EC;
  public static int dimenLowN0 = 0x7F0704F7;
  public static int dimenLowO0 = 0x7F07050B;
  public static int dimenLowP0 = 0x7F070510;
  public static int dimenLowQ0 = 0x7F070516;
  public static int dimenLowR0 = 0x7F070519;
  public static int dimenLowS0 = 0x7F07051B;
  /**
   * dimenLowT0 to dimenLowY0 run consecutively from 0x7F07051F to 0x7F070524; dimenLowZ0 then
   * skips 0x7F070525.
   */
  public static int dimenLowT0 = 0x7F07051F;
  public static int dimenLowU0 = 0x7F070520;
  public static int dimenLowV0 = 0x7F070521;
  public static int dimenLowW0 = 0x7F070522;
  public static int dimenLowX0 = 0x7F070523;
  public static int dimenLowY0 = 0x7F070524;
  public static int dimenLowZ0 = 0x7F070526;
  /**
   * The five dimenCap names ending in 0 close the range, and dimenCapE0 at 0x7F07053B is the
   * highest value in the class.
   */
  public static int dimenCapA0 = 0x7F070533;
  public static int dimenCapB0 = 0x7F070534;
  public static int dimenCapC0 = 0x7F070535;
  public static int dimenCapD0 = 0x7F070536;
  public static int dimenCapE0 = 0x7F07053B;
}
