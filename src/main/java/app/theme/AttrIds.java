/*
 * Builds a set of fixed integer id tables, one public static int array per field, all filled once
 * by the static block when the class is first initialized. There are no methods, so the only path
 * is a read of a field followed by an index into its array. Within every array the ids are in
 * ascending order, and the smaller values (around 16.8 million) always come before the larger ones
 * (around 2.13 billion). Many arrays share long runs of the same ids, yet each field gets its own
 * array object. The fields are not final and the arrays can be changed, so a reassignment or an
 * element write is seen by every reader.
 */
package app.theme;

/**
 * The class is abstract and has no instance members, so it is never instantiated. Everything is
 * reached through the class name, and the first such access triggers the static block below before
 * the value is returned.
 */
public abstract class AttrIds {
    public static int count;
    /**
     * The four emptyIds fields are set to zero-length arrays rather than left null. A loop over
     * them runs zero times, and reading length gives 0 instead of throwing a NullPointerException.
     */
    public static int[] emptyIdsD;
    public static int[] emptyIdsUpperO;
    public static int[] emptyIdsUpperP;
    public static int[] emptyIdsUpperQ;
    /**
     * Fields are declared in a different order from the one in which the static block assigns
     * them. No array is built from another field, so moving a declaration or an assignment changes
     * no value.
     */
    public static int[] styleIdsA0;
    public static int[] styleIdsA;
    public static int[] styleIdsB0;
    public static int[] styleIdsUpperA;
    public static int[] styleIdsUpperA0;
    public static int[] styleIdsUpperB;
    public static int[] styleIdsB;
    public static int[] styleIdsUpperC;
    public static int[] styleIdsUpperB0;
    public static int[] styleIdsC0;
    public static int[] styleIdsUpperD;
    public static int[] styleIdsD0;
    public static int[] styleIdsUpperD0;
    public static int[] styleIdsC;
    public static int[] styleIdsUpperE;
    public static int[] styleIdsE0;
    public static int[] styleIdsUpperE0;
    public static int[] styleIdsF0;
    public static int[] styleIdsE;
    public static int[] styleIdsUpperF;
    public static int[] styleIdsG0;
    public static int[] styleIdsUpperF0;
    public static int[] styleIdsF;
    public static int[] styleIdsUpperG;
    public static int[] styleIdsH0;
    public static int[] styleIdsG;
    public static int[] styleIdsUpperH;
    public static int[] styleIdsI0;
    public static int[] styleIdsUpperG0;
    public static int[] styleIdsJ0;
    public static int[] styleIdsH;
    public static int[] styleIdsUpperI;
    public static int[] styleIdsK0;
    public static int[] styleIdsUpperH0;
    public static int[] styleIdsL0;
    public static int[] styleIdsI;
    public static int[] styleIdsUpperI0;
    public static int[] styleIdsM0;
    public static int[] styleIdsJ;
    public static int[] styleIdsUpperJ;
    public static int[] styleIdsN0;
    public static int[] styleIdsUpperJ0;
    public static int[] styleIdsO0;
    public static int[] styleIdsK;
    public static int[] styleIdsUpperK;
    public static int[] styleIdsUpperK0;
    public static int[] styleIdsP0;
    public static int[] styleIdsUpperL0;
    public static int[] styleIdsL;
    public static int[] styleIdsQ0;
    public static int[] styleIdsM;
    public static int[] styleIdsUpperL;
    public static int[] styleIdsR0;
    public static int[] styleIdsUpperM0;
    public static int[] styleIdsN;
    public static int[] styleIdsS0;
    public static int[] styleIdsUpperN;
    public static int[] styleIdsO;
    public static int[] styleIdsUpperN0;
    public static int[] styleIdsT0;
    public static int[] styleIdsP;
    public static int[] styleIdsUpperM;
    public static int[] styleIdsU0;
    public static int[] styleIdsQ;
    public static int[] styleIdsV0;
    public static int[] styleIdsW0;
    public static int[] styleIdsR;
    public static int[] styleIdsX0;
    public static int[] styleIdsS;
    public static int[] styleIdsY0;
    public static int[] styleIdsZ0;
    public static int[] styleIdsT;
    public static int[] styleIdsU;
    public static int[] styleIdsUpperR;
    public static int[] styleIdsV;
    public static int[] styleIdsUpperS;
    public static int[] styleIdsW;
    public static int[] styleIdsUpperT;
    public static int[] styleIdsXl;
    public static int[] styleIdsUpperU;
    public static int[] styleIdsUpperV;
    public static int[] styleIdsYl;
    public static int[] styleIdsUpperW;
    public static int[] styleIdsZl;
    public static int[] styleIdsUpperX;
    public static int[] styleIdsUpperY;
    public static int[] styleIdsUpperZ;

    static {
        // styleIdsA holds 29 ids, all from the larger range, running from 2130968664 up to
        // 2130970190. Five of them (2130968664, 2130968671, 2130969318, 2130970007, 2130970190)
        // reappear in styleIdsE. Its run 2130968958 to 2130968963 also sits at indices 5 to 10 of
        // styleIdsUpperF0.
        int[] iArr = new int[29];
        iArr[0] = 2130968664;
        iArr[1] = 2130968671;
        iArr[2] = 2130968672;
        iArr[3] = 2130968958;
        iArr[4] = 2130968959;
        iArr[5] = 2130968960;
        iArr[6] = 2130968961;
        iArr[7] = 2130968962;
        iArr[8] = 2130968963;
        // Index 9 holds 2130969005, which is the one value missing from the 2130968999 to
        // 2130969008 run in styleIdsUpperD.
        iArr[9] = 2130969005;
        iArr[10] = 2130969050;
        iArr[11] = 2130969051;
        iArr[12] = 2130969092;
        iArr[13] = 2130969318;
        iArr[14] = 2130969326;
        iArr[15] = 2130969334;
        iArr[16] = 2130969335;
        iArr[17] = 2130969343;
        iArr[18] = 2130969372;
        iArr[19] = 2130969405;
        iArr[20] = 2130969541;
        iArr[21] = 2130969693;
        iArr[22] = 2130969798;
        iArr[23] = 2130969817;
        iArr[24] = 2130969818;
        iArr[25] = 2130970002;
        iArr[26] = 2130970007;
        iArr[27] = 2130970175;
        iArr[28] = 2130970190;
        styleIdsA = iArr;
        // styleIdsB holds a single id, 16842931. The same value is element 0 of styleIdsUpperW,
        // but the two arrays are separate objects.
        int[] iArr2 = new int[1];
        iArr2[0] = 16842931;
        styleIdsB = iArr2;
        // styleIdsC holds only 16843071. That value also sits at index 11 of styleIdsXl,
        // styleIdsUpperB and styleIdsUpperC, and at index 16 of styleIdsYl.
        int[] iArr3 = new int[1];
        iArr3[0] = 16843071;
        styleIdsC = iArr3;
        // A zero-length array: index 0 is already out of bounds, so callers must check length
        // before reading element 0.
        emptyIdsD = new int[0];
        // styleIdsE holds six large-range ids. Every one except 2130968846 is also in styleIdsA,
        // and they keep the same relative order there.
        int[] iArr4 = new int[6];
        iArr4[0] = 2130968664;
        iArr4[1] = 2130968671;
        iArr4[2] = 2130968846;
        iArr4[3] = 2130969318;
        iArr4[4] = 2130970007;
        iArr4[5] = 2130970190;
        styleIdsE = iArr4;
        // styleIdsF holds two ids, 2130969130 and 2130969382, neither of which appears in any
        // other array here.
        int[] iArr5 = new int[2];
        iArr5[0] = 2130969130;
        iArr5[1] = 2130969382;
        styleIdsF = iArr5;
        // styleIdsG skips 2130968618 between its two entries. That value appears instead at index
        // 34 of styleIdsR.
        int[] iArr6 = new int[2];
        iArr6[0] = 2130968617;
        iArr6[1] = 2130968619;
        styleIdsG = iArr6;
        // styleIdsH pairs 2130968636 with 2130970053. The second value is also the last element of
        // both styleIdsU0 and styleIdsV0.
        int[] iArr7 = new int[2];
        iArr7[0] = 2130968636;
        iArr7[1] = 2130970053;
        styleIdsH = iArr7;
        // styleIdsI is the three consecutive values 2130968620 to 2130968622.
        int[] iArr8 = new int[3];
        iArr8[0] = 2130968620;
        iArr8[1] = 2130968621;
        iArr8[2] = 2130968622;
        styleIdsI = iArr8;
        // styleIdsJ starts with one small-range id, 16842994, which also appears in
        // styleIdsUpperL0, followed by seven large-range ids.
        int[] iArr9 = new int[8];
        iArr9[0] = 16842994;
        iArr9[1] = 2130968753;
        iArr9[2] = 2130968756;
        iArr9[3] = 2130969529;
        iArr9[4] = 2130969530;
        iArr9[5] = 2130969688;
        iArr9[6] = 2130969926;
        iArr9[7] = 2130969935;
        styleIdsJ = iArr9;
        // styleIdsK holds six small-range ids. styleIdsX0 is filled with exactly the same six
        // values in the same order, so Arrays.equals of the two is true while == is false.
        int[] iArr10 = new int[6];
        iArr10[0] = 16843036;
        iArr10[1] = 16843156;
        iArr10[2] = 16843157;
        iArr10[3] = 16843158;
        iArr10[4] = 16843532;
        iArr10[5] = 16843533;
        styleIdsK = iArr10;
        // styleIdsL holds 16842960 and 16843161. The first is among the most widely shared ids in
        // this table. The second is element 0 of styleIdsM and the only element of styleIdsY0.
        int[] iArr11 = new int[2];
        iArr11[0] = 16842960;
        iArr11[1] = 16843161;
        styleIdsL = iArr11;
        // styleIdsM is 16843161 followed by the consecutive run 16843849 to 16843851.
        int[] iArr12 = new int[4];
        iArr12[0] = 16843161;
        iArr12[1] = 16843849;
        iArr12[2] = 16843850;
        iArr12[3] = 16843851;
        styleIdsM = iArr12;
        // styleIdsN holds one small-range id followed by three large ones, the last two
        // consecutive (2130970172, 2130970173).
        int[] iArr13 = new int[4];
        iArr13[0] = 16843033;
        iArr13[1] = 2130969966;
        iArr13[2] = 2130970172;
        iArr13[3] = 2130970173;
        styleIdsN = iArr13;
        // styleIdsO follows the same shape as styleIdsN: 16843074, which also appears in
        // styleIdsUpperA0, then the consecutive run 2130970164 to 2130970166.
        int[] iArr14 = new int[4];
        iArr14[0] = 16843074;
        iArr14[1] = 2130970164;
        iArr14[2] = 2130970165;
        iArr14[3] = 2130970166;
        styleIdsO = iArr14;
        // styleIdsP holds only small-range ids. Its first one, 16842804, is also element 0 of
        // styleIdsQ and styleIdsQ0.
        int[] iArr15 = new int[7];
        iArr15[0] = 16842804;
        iArr15[1] = 16843117;
        iArr15[2] = 16843118;
        iArr15[3] = 16843119;
        iArr15[4] = 16843120;
        iArr15[5] = 16843666;
        iArr15[6] = 16843667;
        styleIdsP = iArr15;
        // styleIdsQ has one small-range id followed by 21 large ones. Its last four values
        // (2130969227, 2130969237, 2130970059, 2130970130) are also the last four of
        // styleIdsUpperD0.
        int[] iArr16 = new int[22];
        iArr16[0] = 16842804;
        iArr16[1] = 2130968657;
        iArr16[2] = 2130968658;
        iArr16[3] = 2130968659;
        iArr16[4] = 2130968660;
        iArr16[5] = 2130968661;
        iArr16[6] = 2130969070;
        iArr16[7] = 2130969071;
        iArr16[8] = 2130969072;
        iArr16[9] = 2130969073;
        iArr16[10] = 2130969075;
        iArr16[11] = 2130969076;
        iArr16[12] = 2130969077;
        iArr16[13] = 2130969078;
        iArr16[14] = 2130969099;
        iArr16[15] = 2130969184;
        iArr16[16] = 2130969227;
        iArr16[17] = 2130969237;
        iArr16[18] = 2130969438;
        iArr16[19] = 2130969522;
        iArr16[20] = 2130970059;
        iArr16[21] = 2130970130;
        styleIdsQ = iArr16;
        // styleIdsR, the longest array at 127 entries, holds 2 small-range ids and 125 large ones.
        // Its last element, 2130970280, is the largest value in the whole table and is still below
        // Integer.MAX_VALUE (2147483647), so every literal here fits as a positive int.
        int[] iArr17 = new int[127];
        iArr17[0] = 16842839;
        iArr17[1] = 16842926;
        iArr17[2] = 2130968579;
        iArr17[3] = 2130968580;
        iArr17[4] = 2130968581;
        iArr17[5] = 2130968582;
        iArr17[6] = 2130968583;
        iArr17[7] = 2130968584;
        iArr17[8] = 2130968585;
        iArr17[9] = 2130968586;
        iArr17[10] = 2130968587;
        iArr17[11] = 2130968588;
        iArr17[12] = 2130968589;
        iArr17[13] = 2130968590;
        iArr17[14] = 2130968591;
        // The run 2130968579 to 2130968611 skips 2130968592 between indices 14 and 15. That value
        // is found instead at index 13 of styleIdsA0.
        iArr17[15] = 2130968593;
        iArr17[16] = 2130968594;
        iArr17[17] = 2130968595;
        iArr17[18] = 2130968596;
        iArr17[19] = 2130968597;
        iArr17[20] = 2130968598;
        iArr17[21] = 2130968599;
        iArr17[22] = 2130968600;
        iArr17[23] = 2130968601;
        iArr17[24] = 2130968602;
        iArr17[25] = 2130968603;
        iArr17[26] = 2130968604;
        iArr17[27] = 2130968605;
        iArr17[28] = 2130968606;
        iArr17[29] = 2130968607;
        iArr17[30] = 2130968608;
        iArr17[31] = 2130968609;
        iArr17[32] = 2130968610;
        iArr17[33] = 2130968611;
        iArr17[34] = 2130968618;
        iArr17[35] = 2130968625;
        iArr17[36] = 2130968626;
        iArr17[37] = 2130968627;
        iArr17[38] = 2130968628;
        iArr17[39] = 2130968655;
        iArr17[40] = 2130968715;
        iArr17[41] = 2130968745;
        iArr17[42] = 2130968746;
        iArr17[43] = 2130968747;
        iArr17[44] = 2130968748;
        iArr17[45] = 2130968749;
        iArr17[46] = 2130968759;
        iArr17[47] = 2130968760;
        iArr17[48] = 2130968792;
        iArr17[49] = 2130968803;
        iArr17[50] = 2130968864;
        iArr17[51] = 2130968865;
        iArr17[52] = 2130968866;
        iArr17[53] = 2130968870;
        iArr17[54] = 2130968871;
        iArr17[55] = 2130968872;
        iArr17[56] = 2130968873;
        iArr17[57] = 2130968899;
        iArr17[58] = 2130968901;
        iArr17[59] = 2130968923;
        iArr17[60] = 2130968974;
        iArr17[61] = 2130969041;
        iArr17[62] = 2130969046;
        iArr17[63] = 2130969047;
        iArr17[64] = 2130969053;
        iArr17[65] = 2130969058;
        iArr17[66] = 2130969083;
        iArr17[67] = 2130969084;
        iArr17[68] = 2130969088;
        iArr17[69] = 2130969089;
        iArr17[70] = 2130969091;
        iArr17[71] = 2130969334;
        iArr17[72] = 2130969358;
        iArr17[73] = 2130969525;
        iArr17[74] = 2130969526;
        iArr17[75] = 2130969527;
        iArr17[76] = 2130969528;
        iArr17[77] = 2130969531;
        iArr17[78] = 2130969532;
        iArr17[79] = 2130969533;
        iArr17[80] = 2130969534;
        iArr17[81] = 2130969535;
        iArr17[82] = 2130969536;
        iArr17[83] = 2130969537;
        iArr17[84] = 2130969538;
        iArr17[85] = 2130969539;
        iArr17[86] = 2130969739;
        iArr17[87] = 2130969740;
        iArr17[88] = 2130969741;
        iArr17[89] = 2130969797;
        iArr17[90] = 2130969799;
        iArr17[91] = 2130969825;
        iArr17[92] = 2130969827;
        iArr17[93] = 2130969828;
        iArr17[94] = 2130969829;
        iArr17[95] = 2130969877;
        iArr17[96] = 2130969883;
        iArr17[97] = 2130969885;
        iArr17[98] = 2130969886;
        iArr17[99] = 2130969948;
        iArr17[100] = 2130969949;
        iArr17[101] = 2130970020;
        iArr17[102] = 2130970094;
        iArr17[103] = 2130970096;
        iArr17[104] = 2130970097;
        iArr17[105] = 2130970098;
        iArr17[106] = 2130970100;
        iArr17[107] = 2130970101;
        iArr17[108] = 2130970102;
        iArr17[109] = 2130970103;
        iArr17[110] = 2130970118;
        iArr17[111] = 2130970119;
        iArr17[112] = 2130970193;
        iArr17[113] = 2130970194;
        iArr17[114] = 2130970196;
        iArr17[115] = 2130970197;
        iArr17[116] = 2130970250;
        iArr17[117] = 2130970271;
        iArr17[118] = 2130970272;
        iArr17[119] = 2130970273;
        iArr17[120] = 2130970274;
        iArr17[121] = 2130970275;
        iArr17[122] = 2130970276;
        iArr17[123] = 2130970277;
        iArr17[124] = 2130970278;
        iArr17[125] = 2130970279;
        iArr17[126] = 2130970280;
        styleIdsR = iArr17;
        // styleIdsS holds the single id 2130968632.
        int[] iArr18 = new int[1];
        iArr18[0] = 2130968632;
        styleIdsS = iArr18;
        // styleIdsT holds two large-range ids not repeated in any other array.
        int[] iArr19 = new int[2];
        iArr19[0] = 2130969824;
        iArr19[1] = 2130969914;
        styleIdsT = iArr19;
        // styleIdsU is one unbroken run of 11 values, 2130968774 to 2130968784, so element i
        // equals 2130968774 + i. For example, index 10 gives 2130968784.
        int[] iArr20 = new int[11];
        iArr20[0] = 2130968774;
        iArr20[1] = 2130968775;
        iArr20[2] = 2130968776;
        iArr20[3] = 2130968777;
        iArr20[4] = 2130968778;
        iArr20[5] = 2130968779;
        iArr20[6] = 2130968780;
        iArr20[7] = 2130968781;
        iArr20[8] = 2130968782;
        iArr20[9] = 2130968783;
        iArr20[10] = 2130968784;
        styleIdsU = iArr20;
        // styleIdsV holds three small-range ids and two large ones. Its 16843173 is also element 0
        // of styleIdsUpperK.
        int[] iArr21 = new int[5];
        iArr21[0] = 16843173;
        iArr21[1] = 16843551;
        iArr21[2] = 16844359;
        iArr21[3] = 2130968633;
        iArr21[4] = 2130969430;
        styleIdsV = iArr21;
        // styleIdsW holds one small-range id followed by 2130968750, 2130968761 and 2130968762.
        int[] iArr22 = new int[4];
        iArr22[0] = 16843015;
        iArr22[1] = 2130968750;
        iArr22[2] = 2130968761;
        iArr22[3] = 2130968762;
        styleIdsW = iArr22;
        // styleIdsXl has 124 entries: 27 small-range ids at indices 0 to 26, then 97 large ones.
        // styleIdsUpperB repeats its first 33 entries exactly, so any edit to that shared prefix
        // has to be made in both arrays to keep them aligned.
        int[] iArr23 = new int[124];
        iArr23[0] = 16842948;
        iArr23[1] = 16842960;
        iArr23[2] = 16842972;
        iArr23[3] = 16842996;
        iArr23[4] = 16842997;
        iArr23[5] = 16842999;
        iArr23[6] = 16843000;
        iArr23[7] = 16843001;
        iArr23[8] = 16843002;
        iArr23[9] = 16843039;
        iArr23[10] = 16843040;
        iArr23[11] = 16843071;
        iArr23[12] = 16843072;
        iArr23[13] = 16843551;
        iArr23[14] = 16843552;
        iArr23[15] = 16843553;
        iArr23[16] = 16843554;
        iArr23[17] = 16843555;
        iArr23[18] = 16843556;
        iArr23[19] = 16843557;
        iArr23[20] = 16843558;
        iArr23[21] = 16843559;
        iArr23[22] = 16843560;
        iArr23[23] = 16843701;
        iArr23[24] = 16843702;
        iArr23[25] = 16843770;
        iArr23[26] = 16843840;
        // From this index on, the entries switch to the larger range. Indices 27 to 32 are the
        // same six values as in styleIdsUpperB.
        iArr23[27] = 2130968637;
        iArr23[28] = 2130968640;
        iArr23[29] = 2130968694;
        iArr23[30] = 2130968695;
        iArr23[31] = 2130968696;
        iArr23[32] = 2130968787;
        iArr23[33] = 2130968936;
        iArr23[34] = 2130968937;
        iArr23[35] = 2130969069;
        iArr23[36] = 2130969203;
        iArr23[37] = 2130969204;
        iArr23[38] = 2130969205;
        iArr23[39] = 2130969206;
        iArr23[40] = 2130969207;
        iArr23[41] = 2130969208;
        iArr23[42] = 2130969209;
        iArr23[43] = 2130969210;
        iArr23[44] = 2130969211;
        iArr23[45] = 2130969212;
        iArr23[46] = 2130969213;
        iArr23[47] = 2130969214;
        iArr23[48] = 2130969215;
        // The run 2130969203 to 2130969221 skips 2130969216. The same gap occurs in styleIdsYl,
        // styleIdsUpperB and styleIdsUpperC, and that value is not listed anywhere in this table.
        iArr23[49] = 2130969217;
        iArr23[50] = 2130969218;
        iArr23[51] = 2130969219;
        iArr23[52] = 2130969220;
        iArr23[53] = 2130969221;
        iArr23[54] = 2130969311;
        // The run from 2130969450 to 2130969495 covers 46 consecutive values, indices 55 to 100.
        // styleIdsUpperB keeps only 30 of them.
        iArr23[55] = 2130969450;
        iArr23[56] = 2130969451;
        iArr23[57] = 2130969452;
        iArr23[58] = 2130969453;
        iArr23[59] = 2130969454;
        iArr23[60] = 2130969455;
        iArr23[61] = 2130969456;
        iArr23[62] = 2130969457;
        iArr23[63] = 2130969458;
        iArr23[64] = 2130969459;
        iArr23[65] = 2130969460;
        iArr23[66] = 2130969461;
        iArr23[67] = 2130969462;
        iArr23[68] = 2130969463;
        iArr23[69] = 2130969464;
        iArr23[70] = 2130969465;
        iArr23[71] = 2130969466;
        iArr23[72] = 2130969467;
        iArr23[73] = 2130969468;
        iArr23[74] = 2130969469;
        iArr23[75] = 2130969470;
        iArr23[76] = 2130969471;
        iArr23[77] = 2130969472;
        iArr23[78] = 2130969473;
        iArr23[79] = 2130969474;
        iArr23[80] = 2130969475;
        iArr23[81] = 2130969476;
        iArr23[82] = 2130969477;
        iArr23[83] = 2130969478;
        iArr23[84] = 2130969479;
        iArr23[85] = 2130969480;
        iArr23[86] = 2130969481;
        iArr23[87] = 2130969482;
        iArr23[88] = 2130969483;
        iArr23[89] = 2130969484;
        iArr23[90] = 2130969485;
        iArr23[91] = 2130969486;
        iArr23[92] = 2130969487;
        iArr23[93] = 2130969488;
        iArr23[94] = 2130969489;
        iArr23[95] = 2130969490;
        iArr23[96] = 2130969491;
        iArr23[97] = 2130969492;
        iArr23[98] = 2130969493;
        iArr23[99] = 2130969494;
        iArr23[100] = 2130969495;
        iArr23[101] = 2130969497;
        // The run resumes at 2130969497 after skipping 2130969496. That gap is shared by every
        // large array built on this run and is absent from every array here.
        iArr23[102] = 2130969498;
        iArr23[103] = 2130969499;
        iArr23[104] = 2130969500;
        iArr23[105] = 2130969501;
        iArr23[106] = 2130969502;
        iArr23[107] = 2130969503;
        iArr23[108] = 2130969504;
        iArr23[109] = 2130969505;
        iArr23[110] = 2130969508;
        iArr23[111] = 2130969514;
        iArr23[112] = 2130969676;
        iArr23[113] = 2130969683;
        iArr23[114] = 2130969747;
        iArr23[115] = 2130969761;
        iArr23[116] = 2130969790;
        iArr23[117] = 2130969819;
        iArr23[118] = 2130969820;
        iArr23[119] = 2130969821;
        iArr23[120] = 2130970228;
        iArr23[121] = 2130970230;
        iArr23[122] = 2130970232;
        iArr23[123] = 2130970255;
        styleIdsXl = iArr23;
        // styleIdsYl has 115 entries: 25 small-range ids, including 16844091 and 16844092 which
        // the similar arrays lack, then 90 large ones. Unlike styleIdsXl, it ends at 2130969514
        // and has no entries beyond that point.
        int[] iArr24 = new int[115];
        iArr24[0] = 16842948;
        iArr24[1] = 16842965;
        iArr24[2] = 16842966;
        iArr24[3] = 16842967;
        iArr24[4] = 16842968;
        iArr24[5] = 16842969;
        iArr24[6] = 16842972;
        iArr24[7] = 16842996;
        iArr24[8] = 16842997;
        iArr24[9] = 16842998;
        iArr24[10] = 16842999;
        iArr24[11] = 16843000;
        iArr24[12] = 16843001;
        iArr24[13] = 16843002;
        iArr24[14] = 16843039;
        iArr24[15] = 16843040;
        iArr24[16] = 16843071;
        iArr24[17] = 16843072;
        iArr24[18] = 16843699;
        iArr24[19] = 16843700;
        iArr24[20] = 16843701;
        iArr24[21] = 16843702;
        iArr24[22] = 16843840;
        iArr24[23] = 16844091;
        iArr24[24] = 16844092;
        iArr24[25] = 2130968694;
        iArr24[26] = 2130968695;
        iArr24[27] = 2130968696;
        iArr24[28] = 2130968787;
        // Indices 29 to 33 are the consecutive values 2130968827 to 2130968831, a run found only
        // in this array.
        iArr24[29] = 2130968827;
        iArr24[30] = 2130968828;
        iArr24[31] = 2130968829;
        iArr24[32] = 2130968830;
        iArr24[33] = 2130968831;
        iArr24[34] = 2130968933;
        iArr24[35] = 2130968936;
        iArr24[36] = 2130968937;
        iArr24[37] = 2130969203;
        iArr24[38] = 2130969204;
        iArr24[39] = 2130969205;
        iArr24[40] = 2130969206;
        iArr24[41] = 2130969207;
        iArr24[42] = 2130969208;
        iArr24[43] = 2130969209;
        iArr24[44] = 2130969210;
        iArr24[45] = 2130969211;
        iArr24[46] = 2130969212;
        iArr24[47] = 2130969213;
        iArr24[48] = 2130969214;
        iArr24[49] = 2130969215;
        iArr24[50] = 2130969217;
        iArr24[51] = 2130969218;
        iArr24[52] = 2130969219;
        iArr24[53] = 2130969220;
        iArr24[54] = 2130969221;
        iArr24[55] = 2130969311;
        // Index 56 holds 2130969442, which breaks the pattern shared with styleIdsXl. That value
        // also appears in styleIdsH0.
        iArr24[56] = 2130969442;
        iArr24[57] = 2130969450;
        iArr24[58] = 2130969451;
        iArr24[59] = 2130969452;
        iArr24[60] = 2130969453;
        iArr24[61] = 2130969454;
        iArr24[62] = 2130969455;
        iArr24[63] = 2130969456;
        iArr24[64] = 2130969457;
        iArr24[65] = 2130969458;
        iArr24[66] = 2130969459;
        iArr24[67] = 2130969460;
        iArr24[68] = 2130969461;
        iArr24[69] = 2130969462;
        iArr24[70] = 2130969463;
        iArr24[71] = 2130969464;
        iArr24[72] = 2130969465;
        iArr24[73] = 2130969466;
        iArr24[74] = 2130969467;
        iArr24[75] = 2130969468;
        iArr24[76] = 2130969469;
        iArr24[77] = 2130969470;
        iArr24[78] = 2130969471;
        iArr24[79] = 2130969472;
        iArr24[80] = 2130969473;
        iArr24[81] = 2130969474;
        iArr24[82] = 2130969475;
        iArr24[83] = 2130969476;
        iArr24[84] = 2130969477;
        iArr24[85] = 2130969478;
        iArr24[86] = 2130969479;
        iArr24[87] = 2130969480;
        iArr24[88] = 2130969481;
        iArr24[89] = 2130969482;
        iArr24[90] = 2130969483;
        iArr24[91] = 2130969484;
        iArr24[92] = 2130969485;
        iArr24[93] = 2130969486;
        iArr24[94] = 2130969487;
        iArr24[95] = 2130969488;
        iArr24[96] = 2130969489;
        iArr24[97] = 2130969490;
        iArr24[98] = 2130969491;
        iArr24[99] = 2130969492;
        iArr24[100] = 2130969493;
        iArr24[101] = 2130969494;
        iArr24[102] = 2130969495;
        iArr24[103] = 2130969497;
        iArr24[104] = 2130969498;
        iArr24[105] = 2130969499;
        iArr24[106] = 2130969500;
        iArr24[107] = 2130969501;
        iArr24[108] = 2130969502;
        iArr24[109] = 2130969503;
        iArr24[110] = 2130969504;
        iArr24[111] = 2130969505;
        iArr24[112] = 2130969508;
        iArr24[113] = 2130969509;
        iArr24[114] = 2130969514;
        styleIdsYl = iArr24;
        // styleIdsZl is the four consecutive values 2130969830 to 2130969833.
        int[] iArr25 = new int[4];
        iArr25[0] = 2130969830;
        iArr25[1] = 2130969831;
        iArr25[2] = 2130969832;
        iArr25[3] = 2130969833;
        styleIdsZl = iArr25;
        // styleIdsUpperA holds two large-range ids, 2130968956 and 2130969766.
        int[] iArr26 = new int[2];
        iArr26[0] = 2130968956;
        iArr26[1] = 2130969766;
        styleIdsUpperA = iArr26;
        // styleIdsUpperB has 108 entries, derived from the styleIdsXl layout. It drops 2130968937
        // and 16 values of the 2130969450 to 2130969495 run, and adds 2130969684, so 124 − 17 + 1
        // = 108.
        int[] iArr27 = new int[108];
        iArr27[0] = 16842948;
        iArr27[1] = 16842960;
        iArr27[2] = 16842972;
        iArr27[3] = 16842996;
        iArr27[4] = 16842997;
        iArr27[5] = 16842999;
        iArr27[6] = 16843000;
        iArr27[7] = 16843001;
        iArr27[8] = 16843002;
        iArr27[9] = 16843039;
        iArr27[10] = 16843040;
        iArr27[11] = 16843071;
        iArr27[12] = 16843072;
        iArr27[13] = 16843551;
        iArr27[14] = 16843552;
        iArr27[15] = 16843553;
        iArr27[16] = 16843554;
        iArr27[17] = 16843555;
        iArr27[18] = 16843556;
        iArr27[19] = 16843557;
        iArr27[20] = 16843558;
        iArr27[21] = 16843559;
        iArr27[22] = 16843560;
        iArr27[23] = 16843701;
        iArr27[24] = 16843702;
        iArr27[25] = 16843770;
        iArr27[26] = 16843840;
        iArr27[27] = 2130968637;
        iArr27[28] = 2130968640;
        iArr27[29] = 2130968694;
        iArr27[30] = 2130968695;
        iArr27[31] = 2130968696;
        iArr27[32] = 2130968787;
        iArr27[33] = 2130968936;
        // Here styleIdsXl would have 2130968937 before 2130969069. Its absence is why every later
        // index in this array is shifted down by one relative to styleIdsXl.
        iArr27[34] = 2130969069;
        iArr27[35] = 2130969203;
        iArr27[36] = 2130969204;
        iArr27[37] = 2130969205;
        iArr27[38] = 2130969206;
        iArr27[39] = 2130969207;
        iArr27[40] = 2130969208;
        iArr27[41] = 2130969209;
        iArr27[42] = 2130969210;
        iArr27[43] = 2130969211;
        iArr27[44] = 2130969212;
        iArr27[45] = 2130969213;
        iArr27[46] = 2130969214;
        iArr27[47] = 2130969215;
        iArr27[48] = 2130969217;
        iArr27[49] = 2130969218;
        iArr27[50] = 2130969219;
        iArr27[51] = 2130969220;
        iArr27[52] = 2130969221;
        iArr27[53] = 2130969311;
        iArr27[54] = 2130969450;
        iArr27[55] = 2130969451;
        iArr27[56] = 2130969452;
        iArr27[57] = 2130969456;
        iArr27[58] = 2130969460;
        iArr27[59] = 2130969461;
        iArr27[60] = 2130969462;
        iArr27[61] = 2130969465;
        iArr27[62] = 2130969466;
        iArr27[63] = 2130969467;
        iArr27[64] = 2130969468;
        iArr27[65] = 2130969469;
        iArr27[66] = 2130969470;
        iArr27[67] = 2130969471;
        iArr27[68] = 2130969472;
        iArr27[69] = 2130969473;
        iArr27[70] = 2130969474;
        iArr27[71] = 2130969475;
        iArr27[72] = 2130969476;
        iArr27[73] = 2130969479;
        iArr27[74] = 2130969484;
        iArr27[75] = 2130969485;
        iArr27[76] = 2130969488;
        iArr27[77] = 2130969489;
        iArr27[78] = 2130969490;
        iArr27[79] = 2130969491;
        iArr27[80] = 2130969492;
        iArr27[81] = 2130969493;
        iArr27[82] = 2130969494;
        iArr27[83] = 2130969495;
        iArr27[84] = 2130969497;
        iArr27[85] = 2130969498;
        iArr27[86] = 2130969499;
        iArr27[87] = 2130969500;
        iArr27[88] = 2130969501;
        iArr27[89] = 2130969502;
        iArr27[90] = 2130969503;
        iArr27[91] = 2130969504;
        iArr27[92] = 2130969505;
        iArr27[93] = 2130969508;
        iArr27[94] = 2130969514;
        iArr27[95] = 2130969676;
        iArr27[96] = 2130969683;
        iArr27[97] = 2130969684;
        iArr27[98] = 2130969747;
        iArr27[99] = 2130969761;
        iArr27[100] = 2130969790;
        iArr27[101] = 2130969819;
        iArr27[102] = 2130969820;
        iArr27[103] = 2130969821;
        iArr27[104] = 2130970228;
        iArr27[105] = 2130970230;
        iArr27[106] = 2130970232;
        iArr27[107] = 2130970255;
        styleIdsUpperB = iArr27;
        // styleIdsUpperC has 123 entries. Against styleIdsXl it adds 16843189, 16843190,
        // 2130968932, 2130969035 and 2130969978, and drops 2130969468, 2130969491, 2130969819,
        // 2130969820, 2130970228 and 2130970255, so 124 + 5 − 6 = 123.
        int[] iArr28 = new int[123];
        iArr28[0] = 16842948;
        iArr28[1] = 16842960;
        iArr28[2] = 16842972;
        iArr28[3] = 16842996;
        iArr28[4] = 16842997;
        iArr28[5] = 16842999;
        iArr28[6] = 16843000;
        iArr28[7] = 16843001;
        iArr28[8] = 16843002;
        iArr28[9] = 16843039;
        iArr28[10] = 16843040;
        iArr28[11] = 16843071;
        iArr28[12] = 16843072;
        // These two extra small-range ids push every later index two places past the matching
        // entry in styleIdsXl. For example, 16843551 sits at index 15 here but at 13 there.
        iArr28[13] = 16843189;
        iArr28[14] = 16843190;
        iArr28[15] = 16843551;
        iArr28[16] = 16843552;
        iArr28[17] = 16843553;
        iArr28[18] = 16843554;
        iArr28[19] = 16843555;
        iArr28[20] = 16843556;
        iArr28[21] = 16843557;
        iArr28[22] = 16843558;
        iArr28[23] = 16843559;
        iArr28[24] = 16843560;
        iArr28[25] = 16843701;
        iArr28[26] = 16843702;
        iArr28[27] = 16843770;
        iArr28[28] = 16843840;
        iArr28[29] = 2130968637;
        iArr28[30] = 2130968640;
        iArr28[31] = 2130968694;
        iArr28[32] = 2130968695;
        iArr28[33] = 2130968696;
        iArr28[34] = 2130968787;
        iArr28[35] = 2130968932;
        iArr28[36] = 2130968936;
        iArr28[37] = 2130968937;
        iArr28[38] = 2130969035;
        iArr28[39] = 2130969069;
        iArr28[40] = 2130969203;
        iArr28[41] = 2130969204;
        iArr28[42] = 2130969205;
        iArr28[43] = 2130969206;
        iArr28[44] = 2130969207;
        iArr28[45] = 2130969208;
        iArr28[46] = 2130969209;
        iArr28[47] = 2130969210;
        iArr28[48] = 2130969211;
        iArr28[49] = 2130969212;
        iArr28[50] = 2130969213;
        iArr28[51] = 2130969214;
        iArr28[52] = 2130969215;
        iArr28[53] = 2130969217;
        iArr28[54] = 2130969218;
        iArr28[55] = 2130969219;
        iArr28[56] = 2130969220;
        iArr28[57] = 2130969221;
        iArr28[58] = 2130969311;
        iArr28[59] = 2130969450;
        iArr28[60] = 2130969451;
        iArr28[61] = 2130969452;
        iArr28[62] = 2130969453;
        iArr28[63] = 2130969454;
        iArr28[64] = 2130969455;
        iArr28[65] = 2130969456;
        iArr28[66] = 2130969457;
        iArr28[67] = 2130969458;
        iArr28[68] = 2130969459;
        iArr28[69] = 2130969460;
        iArr28[70] = 2130969461;
        iArr28[71] = 2130969462;
        iArr28[72] = 2130969463;
        iArr28[73] = 2130969464;
        iArr28[74] = 2130969465;
        iArr28[75] = 2130969466;
        iArr28[76] = 2130969467;
        iArr28[77] = 2130969469;
        iArr28[78] = 2130969470;
        iArr28[79] = 2130969471;
        iArr28[80] = 2130969472;
        iArr28[81] = 2130969473;
        iArr28[82] = 2130969474;
        iArr28[83] = 2130969475;
        iArr28[84] = 2130969476;
        iArr28[85] = 2130969477;
        iArr28[86] = 2130969478;
        iArr28[87] = 2130969479;
        iArr28[88] = 2130969480;
        iArr28[89] = 2130969481;
        iArr28[90] = 2130969482;
        iArr28[91] = 2130969483;
        iArr28[92] = 2130969484;
        iArr28[93] = 2130969485;
        iArr28[94] = 2130969486;
        iArr28[95] = 2130969487;
        iArr28[96] = 2130969488;
        iArr28[97] = 2130969489;
        iArr28[98] = 2130969490;
        iArr28[99] = 2130969492;
        iArr28[100] = 2130969493;
        iArr28[101] = 2130969494;
        iArr28[102] = 2130969495;
        iArr28[103] = 2130969497;
        iArr28[104] = 2130969498;
        iArr28[105] = 2130969499;
        iArr28[106] = 2130969500;
        iArr28[107] = 2130969501;
        iArr28[108] = 2130969502;
        iArr28[109] = 2130969503;
        iArr28[110] = 2130969504;
        iArr28[111] = 2130969505;
        iArr28[112] = 2130969508;
        iArr28[113] = 2130969514;
        iArr28[114] = 2130969676;
        iArr28[115] = 2130969683;
        iArr28[116] = 2130969747;
        iArr28[117] = 2130969761;
        iArr28[118] = 2130969790;
        iArr28[119] = 2130969821;
        iArr28[120] = 2130969978;
        iArr28[121] = 2130970230;
        iArr28[122] = 2130970232;
        styleIdsUpperC = iArr28;
        // styleIdsUpperD holds 2130968652, the run 2130968999 to 2130969008 without 2130969005,
        // and then 2130969622, for 1 + 9 + 1 = 11 entries.
        int[] iArr29 = new int[11];
        iArr29[0] = 2130968652;
        iArr29[1] = 2130968999;
        iArr29[2] = 2130969000;
        iArr29[3] = 2130969001;
        iArr29[4] = 2130969002;
        iArr29[5] = 2130969003;
        iArr29[6] = 2130969004;
        iArr29[7] = 2130969006;
        iArr29[8] = 2130969007;
        iArr29[9] = 2130969008;
        iArr29[10] = 2130969622;
        styleIdsUpperD = iArr29;
        // styleIdsUpperE holds eight large-range ids spread across the range, with no two
        // consecutive.
        int[] iArr30 = new int[8];
        iArr30[0] = 2130968649;
        iArr30[1] = 2130968651;
        iArr30[2] = 2130968693;
        iArr30[3] = 2130968863;
        iArr30[4] = 2130969074;
        iArr30[5] = 2130969244;
        iArr30[6] = 2130969947;
        iArr30[7] = 2130970141;
        styleIdsUpperE = iArr30;
        // styleIdsUpperF is the eight consecutive values 2130969228 to 2130969235. It sits
        // directly between styleIdsUpperG's 2130969226 and 2130969236.
        int[] iArr31 = new int[8];
        iArr31[0] = 2130969228;
        iArr31[1] = 2130969229;
        iArr31[2] = 2130969230;
        iArr31[3] = 2130969231;
        iArr31[4] = 2130969232;
        iArr31[5] = 2130969233;
        iArr31[6] = 2130969234;
        iArr31[7] = 2130969235;
        styleIdsUpperF = iArr31;
        // styleIdsUpperG has five small-range ids and five large ones. Its 2130969237 is shared
        // with styleIdsQ and styleIdsUpperD0.
        int[] iArr32 = new int[10];
        iArr32[0] = 16844082;
        iArr32[1] = 16844083;
        iArr32[2] = 16844095;
        iArr32[3] = 16844143;
        iArr32[4] = 16844144;
        iArr32[5] = 2130969226;
        iArr32[6] = 2130969236;
        iArr32[7] = 2130969237;
        iArr32[8] = 2130969238;
        iArr32[9] = 2130970237;
        styleIdsUpperG = iArr32;
        // styleIdsUpperH holds three small-range ids. styleIdsUpperI is this same array with the
        // middle value, 16842960, left out.
        int[] iArr33 = new int[3];
        iArr33[0] = 16842755;
        iArr33[1] = 16842960;
        iArr33[2] = 16842961;
        styleIdsUpperH = iArr33;
        // Two entries, 16842755 and 16842961, the first and last elements of styleIdsUpperH.
        int[] iArr34 = new int[2];
        iArr34[0] = 16842755;
        iArr34[1] = 16842961;
        styleIdsUpperI = iArr34;
        // styleIdsUpperJ holds twelve small-range ids, the last four being the consecutive values
        // 16844048 to 16844051.
        int[] iArr35 = new int[12];
        iArr35[0] = 16843165;
        iArr35[1] = 16843166;
        iArr35[2] = 16843169;
        iArr35[3] = 16843170;
        iArr35[4] = 16843171;
        iArr35[5] = 16843172;
        iArr35[6] = 16843265;
        iArr35[7] = 16843275;
        iArr35[8] = 16844048;
        iArr35[9] = 16844049;
        iArr35[10] = 16844050;
        iArr35[11] = 16844051;
        styleIdsUpperJ = iArr35;
        // styleIdsUpperK holds 16843173 and 16844052. The second comes right after the last value
        // of styleIdsUpperJ.
        int[] iArr36 = new int[2];
        iArr36[0] = 16843173;
        iArr36[1] = 16844052;
        styleIdsUpperK = iArr36;
        // styleIdsUpperL holds 14 large-range ids, including the consecutive run 2130969365 to
        // 2130969368 at indices 5 to 8.
        int[] iArr37 = new int[14];
        iArr37[0] = 2130968635;
        iArr37[1] = 2130968711;
        iArr37[2] = 2130968733;
        iArr37[3] = 2130968973;
        iArr37[4] = 2130968994;
        iArr37[5] = 2130969365;
        iArr37[6] = 2130969366;
        iArr37[7] = 2130969367;
        iArr37[8] = 2130969368;
        iArr37[9] = 2130969726;
        iArr37[10] = 2130969851;
        iArr37[11] = 2130969852;
        iArr37[12] = 2130969862;
        iArr37[13] = 2130970257;
        styleIdsUpperL = iArr37;
        // styleIdsUpperM has 12 small-range ids, namely the ten consecutive values 16843551 to
        // 16843560 plus 16843770 and 16843840, followed by seven large ones.
        int[] iArr38 = new int[19];
        iArr38[0] = 16843551;
        iArr38[1] = 16843552;
        iArr38[2] = 16843553;
        iArr38[3] = 16843554;
        iArr38[4] = 16843555;
        iArr38[5] = 16843556;
        iArr38[6] = 16843557;
        iArr38[7] = 16843558;
        iArr38[8] = 16843559;
        iArr38[9] = 16843560;
        iArr38[10] = 16843770;
        iArr38[11] = 16843840;
        iArr38[12] = 2130968998;
        iArr38[13] = 2130969243;
        iArr38[14] = 2130969676;
        iArr38[15] = 2130969684;
        iArr38[16] = 2130970228;
        iArr38[17] = 2130970230;
        iArr38[18] = 2130970232;
        styleIdsUpperM = iArr38;
        // styleIdsUpperN drops 16843552 and 16843553 from the small run used in styleIdsUpperM,
        // leaving 10 small-range ids and 11 large ones.
        int[] iArr39 = new int[21];
        iArr39[0] = 16843551;
        iArr39[1] = 16843554;
        iArr39[2] = 16843555;
        iArr39[3] = 16843556;
        iArr39[4] = 16843557;
        iArr39[5] = 16843558;
        iArr39[6] = 16843559;
        iArr39[7] = 16843560;
        iArr39[8] = 16843770;
        iArr39[9] = 16843840;
        iArr39[10] = 2130968998;
        iArr39[11] = 2130969243;
        iArr39[12] = 2130969676;
        iArr39[13] = 2130969684;
        iArr39[14] = 2130970230;
        iArr39[15] = 2130970232;
        // The tail 2130970260 to 2130970263 plus 2130970265 is where this array differs from
        // styleIdsUpperS. That array has 2130970259 in place of 2130970265.
        iArr39[16] = 2130970260;
        iArr39[17] = 2130970261;
        iArr39[18] = 2130970262;
        iArr39[19] = 2130970263;
        iArr39[20] = 2130970265;
        styleIdsUpperN = iArr39;
        // Three more zero-length arrays, each created by its own new, so they are distinct
        // objects. A comparison with == between any two of them, or with emptyIdsD, is false even
        // though all have length 0.
        emptyIdsUpperO = new int[0];
        emptyIdsUpperP = new int[0];
        emptyIdsUpperQ = new int[0];
        // styleIdsUpperR holds 12 large-range ids, with the consecutive run 2130969750 to
        // 2130969753 at indices 6 to 9.
        int[] iArr40 = new int[12];
        iArr40[0] = 2130968998;
        iArr40[1] = 2130969069;
        iArr40[2] = 2130969243;
        iArr40[3] = 2130969427;
        iArr40[4] = 2130969684;
        iArr40[5] = 2130969747;
        iArr40[6] = 2130969750;
        iArr40[7] = 2130969751;
        iArr40[8] = 2130969752;
        iArr40[9] = 2130969753;
        iArr40[10] = 2130969939;
        iArr40[11] = 2130970230;
        styleIdsUpperR = iArr40;
        // styleIdsUpperS has the same 21-entry layout as styleIdsUpperN. Only the tail differs: it
        // starts at 2130970259 and stops at 2130970263.
        int[] iArr41 = new int[21];
        iArr41[0] = 16843551;
        iArr41[1] = 16843554;
        iArr41[2] = 16843555;
        iArr41[3] = 16843556;
        iArr41[4] = 16843557;
        iArr41[5] = 16843558;
        iArr41[6] = 16843559;
        iArr41[7] = 16843560;
        iArr41[8] = 16843770;
        iArr41[9] = 16843840;
        iArr41[10] = 2130968998;
        iArr41[11] = 2130969243;
        iArr41[12] = 2130969676;
        iArr41[13] = 2130969684;
        iArr41[14] = 2130970230;
        iArr41[15] = 2130970232;
        iArr41[16] = 2130970259;
        iArr41[17] = 2130970260;
        iArr41[18] = 2130970261;
        iArr41[19] = 2130970262;
        iArr41[20] = 2130970263;
        styleIdsUpperS = iArr41;
        // styleIdsUpperT holds 13 large-range ids, ending in two consecutive triples, 2130970234
        // to 2130970236 and 2130970252 to 2130970254.
        int[] iArr42 = new int[13];
        iArr42[0] = 2130969243;
        iArr42[1] = 2130969684;
        iArr42[2] = 2130969685;
        iArr42[3] = 2130969686;
        iArr42[4] = 2130969706;
        iArr42[5] = 2130969708;
        iArr42[6] = 2130969709;
        iArr42[7] = 2130970234;
        iArr42[8] = 2130970235;
        iArr42[9] = 2130970236;
        iArr42[10] = 2130970252;
        iArr42[11] = 2130970253;
        iArr42[12] = 2130970254;
        styleIdsUpperT = iArr42;
        // styleIdsUpperU has 76 entries: 9 small-range ids, then 67 large ones. It lacks the
        // 2130969203 to 2130969221 block that the other large arrays carry. It also skips
        // 2130969484 within the 2130969450 run and ends with four values from 2130969611 to
        // 2130969629.
        int[] iArr43 = new int[76];
        iArr43[0] = 16842948;
        iArr43[1] = 16842996;
        iArr43[2] = 16842997;
        iArr43[3] = 16842999;
        iArr43[4] = 16843000;
        iArr43[5] = 16843001;
        iArr43[6] = 16843002;
        iArr43[7] = 16843701;
        iArr43[8] = 16843702;
        iArr43[9] = 2130968694;
        iArr43[10] = 2130968695;
        iArr43[11] = 2130968696;
        iArr43[12] = 2130968787;
        iArr43[13] = 2130968936;
        iArr43[14] = 2130968937;
        iArr43[15] = 2130969311;
        iArr43[16] = 2130969450;
        iArr43[17] = 2130969451;
        iArr43[18] = 2130969452;
        iArr43[19] = 2130969453;
        iArr43[20] = 2130969454;
        iArr43[21] = 2130969455;
        iArr43[22] = 2130969456;
        iArr43[23] = 2130969457;
        iArr43[24] = 2130969458;
        iArr43[25] = 2130969459;
        iArr43[26] = 2130969460;
        iArr43[27] = 2130969461;
        iArr43[28] = 2130969462;
        iArr43[29] = 2130969463;
        iArr43[30] = 2130969464;
        iArr43[31] = 2130969465;
        iArr43[32] = 2130969466;
        iArr43[33] = 2130969467;
        iArr43[34] = 2130969468;
        iArr43[35] = 2130969469;
        iArr43[36] = 2130969470;
        iArr43[37] = 2130969471;
        iArr43[38] = 2130969472;
        iArr43[39] = 2130969473;
        iArr43[40] = 2130969474;
        iArr43[41] = 2130969475;
        iArr43[42] = 2130969476;
        iArr43[43] = 2130969477;
        iArr43[44] = 2130969478;
        iArr43[45] = 2130969479;
        iArr43[46] = 2130969480;
        iArr43[47] = 2130969481;
        iArr43[48] = 2130969482;
        iArr43[49] = 2130969483;
        // Index 50 jumps from 2130969483 to 2130969485. That is the 2130969484 omission unique to
        // this array.
        iArr43[50] = 2130969485;
        iArr43[51] = 2130969486;
        iArr43[52] = 2130969487;
        iArr43[53] = 2130969488;
        iArr43[54] = 2130969489;
        iArr43[55] = 2130969490;
        iArr43[56] = 2130969491;
        iArr43[57] = 2130969492;
        iArr43[58] = 2130969493;
        iArr43[59] = 2130969494;
        iArr43[60] = 2130969495;
        iArr43[61] = 2130969497;
        iArr43[62] = 2130969498;
        iArr43[63] = 2130969499;
        iArr43[64] = 2130969500;
        iArr43[65] = 2130969501;
        iArr43[66] = 2130969502;
        iArr43[67] = 2130969503;
        iArr43[68] = 2130969504;
        iArr43[69] = 2130969505;
        iArr43[70] = 2130969508;
        iArr43[71] = 2130969514;
        iArr43[72] = 2130969611;
        iArr43[73] = 2130969616;
        iArr43[74] = 2130969625;
        iArr43[75] = 2130969629;
        styleIdsUpperU = iArr43;
        // styleIdsUpperV has five small-range ids and four large ones. Its 2130969051 is also in
        // styleIdsA.
        int[] iArr44 = new int[9];
        iArr44[0] = 16842927;
        iArr44[1] = 16842948;
        iArr44[2] = 16843046;
        iArr44[3] = 16843047;
        iArr44[4] = 16843048;
        iArr44[5] = 2130969051;
        iArr44[6] = 2130969056;
        iArr44[7] = 2130969618;
        iArr44[8] = 2130969920;
        styleIdsUpperV = iArr44;
        // styleIdsUpperW holds four small-range ids, starting with the 16842931 that forms all of
        // styleIdsB.
        int[] iArr45 = new int[4];
        iArr45[0] = 16842931;
        iArr45[1] = 16842996;
        iArr45[2] = 16842997;
        iArr45[3] = 16843137;
        styleIdsUpperW = iArr45;
        // styleIdsUpperX is the two consecutive values 16843436 and 16843437.
        int[] iArr46 = new int[2];
        iArr46[0] = 16843436;
        iArr46[1] = 16843437;
        styleIdsUpperX = iArr46;
        // styleIdsUpperY holds 2130968824 and the consecutive pair 2130969356, 2130969357.
        int[] iArr47 = new int[3];
        iArr47[0] = 2130968824;
        iArr47[1] = 2130969356;
        iArr47[2] = 2130969357;
        styleIdsUpperY = iArr47;
        // styleIdsUpperZ holds six small-range ids. All except its last, 16843232, also appear in
        // styleIdsA0.
        int[] iArr48 = new int[6];
        iArr48[0] = 16842766;
        iArr48[1] = 16842960;
        iArr48[2] = 16843156;
        iArr48[3] = 16843230;
        iArr48[4] = 16843231;
        iArr48[5] = 16843232;
        styleIdsUpperZ = iArr48;
        // styleIdsA0 has 13 small-range ids and 10 large ones. Its run 16843230 to 16843237 skips
        // 16843232, the very value styleIdsUpperZ ends with.
        int[] iArr49 = new int[23];
        iArr49[0] = 16842754;
        iArr49[1] = 16842766;
        iArr49[2] = 16842960;
        iArr49[3] = 16843014;
        iArr49[4] = 16843156;
        iArr49[5] = 16843230;
        iArr49[6] = 16843231;
        iArr49[7] = 16843233;
        iArr49[8] = 16843234;
        iArr49[9] = 16843235;
        iArr49[10] = 16843236;
        iArr49[11] = 16843237;
        iArr49[12] = 16843375;
        iArr49[13] = 2130968592;
        iArr49[14] = 2130968612;
        iArr49[15] = 2130968614;
        iArr49[16] = 2130968634;
        iArr49[17] = 2130968957;
        iArr49[18] = 2130969351;
        iArr49[19] = 2130969352;
        iArr49[20] = 2130969704;
        iArr49[21] = 2130969918;
        iArr49[22] = 2130970199;
        styleIdsA0 = iArr49;
        // styleIdsB0 has seven small-range ids, including the consecutive run 16843052 to
        // 16843057, then two large ones.
        int[] iArr50 = new int[9];
        iArr50[0] = 16842926;
        iArr50[1] = 16843052;
        iArr50[2] = 16843053;
        iArr50[3] = 16843054;
        iArr50[4] = 16843055;
        iArr50[5] = 16843056;
        iArr50[6] = 16843057;
        iArr50[7] = 2130969814;
        iArr50[8] = 2130969995;
        styleIdsB0 = iArr50;
        // styleIdsC0 is the six consecutive values 2130969630 to 2130969635.
        int[] iArr51 = new int[6];
        iArr51[0] = 2130969630;
        iArr51[1] = 2130969631;
        iArr51[2] = 2130969632;
        iArr51[3] = 2130969633;
        iArr51[4] = 2130969634;
        iArr51[5] = 2130969635;
        styleIdsC0 = iArr51;
        // styleIdsD0 holds ten large-range ids. Its values 2130969819 to 2130969821 and 2130970230
        // also close out styleIdsXl and styleIdsUpperB.
        int[] iArr52 = new int[10];
        iArr52[0] = 2130968637;
        iArr52[1] = 2130968640;
        iArr52[2] = 2130969069;
        iArr52[3] = 2130969675;
        iArr52[4] = 2130969683;
        iArr52[5] = 2130969747;
        iArr52[6] = 2130969819;
        iArr52[7] = 2130969820;
        iArr52[8] = 2130969821;
        iArr52[9] = 2130970230;
        styleIdsD0 = iArr52;
        // styleIdsE0 is the eight consecutive values 2130969665 to 2130969672.
        int[] iArr53 = new int[8];
        iArr53[0] = 2130969665;
        iArr53[1] = 2130969666;
        iArr53[2] = 2130969667;
        iArr53[3] = 2130969668;
        iArr53[4] = 2130969669;
        iArr53[5] = 2130969670;
        iArr53[6] = 2130969671;
        iArr53[7] = 2130969672;
        styleIdsE0 = iArr53;
        // styleIdsF0 holds 2130969707 and 2130969710. styleIdsUpperT holds the values between
        // them, 2130969708 and 2130969709, along with 2130969706.
        int[] iArr54 = new int[2];
        iArr54[0] = 2130969707;
        iArr54[1] = 2130969710;
        styleIdsF0 = iArr54;
        // styleIdsG0 has nine small-range ids and 16 large ones. Its first four values match the
        // start of styleIdsUpperD0, and its first three match the start of styleIdsUpperE0.
        int[] iArr55 = new int[25];
        iArr55[0] = 16842901;
        iArr55[1] = 16842902;
        iArr55[2] = 16842903;
        iArr55[3] = 16842904;
        iArr55[4] = 16842927;
        iArr55[5] = 16843087;
        iArr55[6] = 16843108;
        iArr55[7] = 16843692;
        iArr55[8] = 16844085;
        iArr55[9] = 2130968712;
        iArr55[10] = 2130968713;
        iArr55[11] = 2130969863;
        iArr55[12] = 2130970112;
        iArr55[13] = 2130970113;
        iArr55[14] = 2130970114;
        iArr55[15] = 2130970115;
        iArr55[16] = 2130970116;
        iArr55[17] = 2130970131;
        iArr55[18] = 2130970132;
        iArr55[19] = 2130970133;
        iArr55[20] = 2130970134;
        iArr55[21] = 2130970136;
        iArr55[22] = 2130970137;
        iArr55[23] = 2130970138;
        iArr55[24] = 2130970139;
        styleIdsG0 = iArr55;
        // styleIdsH0 holds six large-range ids, including 2130969442, the value that sets
        // styleIdsYl apart from styleIdsXl.
        int[] iArr56 = new int[6];
        iArr56[0] = 2130968644;
        iArr56[1] = 2130968995;
        iArr56[2] = 2130969442;
        iArr56[3] = 2130969636;
        iArr56[4] = 2130969676;
        iArr56[5] = 2130969923;
        styleIdsH0 = iArr56;
        // styleIdsI0 holds two ids. The second, 2130969443, also appears in styleIdsUpperH0.
        int[] iArr57 = new int[2];
        iArr57[0] = 2130969020;
        iArr57[1] = 2130969443;
        styleIdsI0 = iArr57;
        // styleIdsJ0 is the three consecutive values 2130970056 to 2130970058.
        int[] iArr58 = new int[3];
        iArr58[0] = 2130970056;
        iArr58[1] = 2130970057;
        iArr58[2] = 2130970058;
        styleIdsJ0 = iArr58;
        // styleIdsK0 holds 2130968834 and 2130970054. The second comes right after the 2130970053
        // shared by styleIdsH, styleIdsU0 and styleIdsV0.
        int[] iArr59 = new int[2];
        iArr59[0] = 2130968834;
        iArr59[1] = 2130970054;
        styleIdsK0 = iArr59;
        // styleIdsL0 holds 19 large-range ids, with consecutive runs 2130969961 to 2130969965 and
        // 2130970201 to 2130970203.
        int[] iArr60 = new int[19];
        iArr60[0] = 2130968654;
        iArr60[1] = 2130969064;
        iArr60[2] = 2130969067;
        iArr60[3] = 2130969068;
        iArr60[4] = 2130969521;
        iArr60[5] = 2130969607;
        iArr60[6] = 2130969615;
        iArr60[7] = 2130969687;
        iArr60[8] = 2130969697;
        iArr60[9] = 2130969712;
        iArr60[10] = 2130969850;
        iArr60[11] = 2130969961;
        iArr60[12] = 2130969962;
        iArr60[13] = 2130969963;
        iArr60[14] = 2130969964;
        iArr60[15] = 2130969965;
        iArr60[16] = 2130970201;
        iArr60[17] = 2130970202;
        iArr60[18] = 2130970203;
        styleIdsL0 = iArr60;
        // styleIdsM0 holds two small-range ids and one large one. 16843126 is also at index 1 of
        // styleIdsS0.
        int[] iArr61 = new int[3];
        iArr61[0] = 16843126;
        iArr61[1] = 16843465;
        iArr61[2] = 2130969725;
        styleIdsM0 = iArr61;
        // The array initializer form builds a one-element array identical to the
        // element-by-element form used elsewhere. Either style may be used when editing.
        styleIdsN0 = new int[]{2130969979};
        // styleIdsO0 holds two small-range ids and three large ones. Every value in it also occurs
        // in styleIdsXl.
        int[] iArr62 = new int[5];
        iArr62[0] = 16842972;
        iArr62[1] = 16843551;
        iArr62[2] = 2130969484;
        iArr62[3] = 2130969676;
        iArr62[4] = 2130970255;
        styleIdsO0 = iArr62;
        // styleIdsP0 holds 2130969730 and 2130969737.
        int[] iArr63 = new int[2];
        iArr63[0] = 2130969730;
        iArr63[1] = 2130969737;
        styleIdsP0 = iArr63;
        // styleIdsQ0 has 7 small-range ids and 22 large ones. Its 2130968673 is shared with
        // styleIdsUpperK0.
        int[] iArr64 = new int[29];
        iArr64[0] = 16842804;
        iArr64[1] = 16842970;
        iArr64[2] = 16843039;
        iArr64[3] = 16843087;
        iArr64[4] = 16843088;
        iArr64[5] = 16843296;
        iArr64[6] = 16843364;
        iArr64[7] = 2130968638;
        iArr64[8] = 2130968639;
        iArr64[9] = 2130968656;
        iArr64[10] = 2130968663;
        iArr64[11] = 2130968673;
        iArr64[12] = 2130968839;
        iArr64[13] = 2130968930;
        iArr64[14] = 2130969023;
        iArr64[15] = 2130969247;
        iArr64[16] = 2130969314;
        iArr64[17] = 2130969325;
        iArr64[18] = 2130969353;
        iArr64[19] = 2130969441;
        iArr64[20] = 2130969822;
        iArr64[21] = 2130969823;
        iArr64[22] = 2130969869;
        iArr64[23] = 2130969870;
        iArr64[24] = 2130969876;
        iArr64[25] = 2130970001;
        iArr64[26] = 2130970011;
        iArr64[27] = 2130970243;
        iArr64[28] = 2130970256;
        styleIdsQ0 = iArr64;
        // styleIdsR0 holds three large-range ids with no shared values elsewhere.
        int[] iArr65 = new int[3];
        iArr65[0] = 2130968757;
        iArr65[1] = 2130968907;
        iArr65[2] = 2130969864;
        styleIdsR0 = iArr65;
        // styleIdsS0 has four small-range ids followed by 2130969798, which also appears in
        // styleIdsA and styleIdsUpperF0.
        int[] iArr66 = new int[5];
        iArr66[0] = 16842930;
        iArr66[1] = 16843126;
        iArr66[2] = 16843131;
        iArr66[3] = 16843362;
        iArr66[4] = 2130969798;
        styleIdsS0 = iArr66;
        // styleIdsT0 holds 2130969816 and the consecutive pair 2130969878, 2130969879.
        int[] iArr67 = new int[3];
        iArr67[0] = 2130969816;
        iArr67[1] = 2130969878;
        iArr67[2] = 2130969879;
        styleIdsT0 = iArr67;
        // styleIdsU0 and styleIdsV0 both have 15 entries and share 12 of them: 2130968641, the ten
        // values 2130969950 to 2130969959, and 2130970053. This array's three own values are
        // 2130968832, 2130969182 and 2130969183.
        int[] iArr68 = new int[15];
        iArr68[0] = 2130968641;
        iArr68[1] = 2130968832;
        iArr68[2] = 2130969182;
        iArr68[3] = 2130969183;
        iArr68[4] = 2130969950;
        iArr68[5] = 2130969951;
        iArr68[6] = 2130969952;
        iArr68[7] = 2130969953;
        iArr68[8] = 2130969954;
        iArr68[9] = 2130969955;
        iArr68[10] = 2130969956;
        iArr68[11] = 2130969957;
        iArr68[12] = 2130969958;
        iArr68[13] = 2130969959;
        iArr68[14] = 2130970053;
        styleIdsU0 = iArr68;
        // The three values not in styleIdsU0 are 2130969181, 2130969762 and 2130969991. Because of
        // them, the shared run starts at index 3 here but at index 4 in styleIdsU0.
        int[] iArr69 = new int[15];
        iArr69[0] = 2130968641;
        iArr69[1] = 2130969181;
        iArr69[2] = 2130969762;
        iArr69[3] = 2130969950;
        iArr69[4] = 2130969951;
        iArr69[5] = 2130969952;
        iArr69[6] = 2130969953;
        iArr69[7] = 2130969954;
        iArr69[8] = 2130969955;
        iArr69[9] = 2130969956;
        iArr69[10] = 2130969957;
        iArr69[11] = 2130969958;
        iArr69[12] = 2130969959;
        iArr69[13] = 2130969991;
        iArr69[14] = 2130970053;
        styleIdsV0 = iArr69;
        // styleIdsW0 holds 16842960 and 2130968938. The second is also element 0 of
        // styleIdsUpperI0.
        int[] iArr70 = new int[2];
        iArr70[0] = 16842960;
        iArr70[1] = 2130968938;
        styleIdsW0 = iArr70;
        // Same six values as styleIdsK but a separate object, so writing into one array leaves the
        // other unchanged.
        int[] iArr71 = new int[6];
        iArr71[0] = 16843036;
        iArr71[1] = 16843156;
        iArr71[2] = 16843157;
        iArr71[3] = 16843158;
        iArr71[4] = 16843532;
        iArr71[5] = 16843533;
        styleIdsX0 = iArr71;
        // A one-element array holding 16843161, the value shared with styleIdsL and styleIdsM.
        styleIdsY0 = new int[]{16843161};
        // A one-element array holding 2130969030.
        styleIdsZ0 = new int[]{2130969030};
        // styleIdsUpperA0 has three small-range ids and 11 large ones, including the consecutive
        // run 2130970152 to 2130970154.
        int[] iArr72 = new int[14];
        iArr72[0] = 16843044;
        iArr72[1] = 16843045;
        iArr72[2] = 16843074;
        iArr72[3] = 2130969925;
        iArr72[4] = 2130969960;
        iArr72[5] = 2130970016;
        iArr72[6] = 2130970017;
        iArr72[7] = 2130970021;
        iArr72[8] = 2130970152;
        iArr72[9] = 2130970153;
        iArr72[10] = 2130970154;
        iArr72[11] = 2130970204;
        iArr72[12] = 2130970226;
        iArr72[13] = 2130970227;
        styleIdsUpperA0 = iArr72;
        // A one-element array holding 2130969246.
        styleIdsUpperB0 = new int[]{2130969246};
        // styleIdsUpperD0 has 12 small-range ids and four large ones. Those four are the same
        // closing values as styleIdsQ.
        int[] iArr73 = new int[16];
        iArr73[0] = 16842901;
        iArr73[1] = 16842902;
        iArr73[2] = 16842903;
        iArr73[3] = 16842904;
        iArr73[4] = 16842906;
        iArr73[5] = 16842907;
        iArr73[6] = 16843105;
        iArr73[7] = 16843106;
        iArr73[8] = 16843107;
        iArr73[9] = 16843108;
        iArr73[10] = 16843692;
        iArr73[11] = 16844165;
        iArr73[12] = 2130969227;
        iArr73[13] = 2130969237;
        iArr73[14] = 2130970059;
        iArr73[15] = 2130970130;
        styleIdsUpperD0 = iArr73;
        // styleIdsUpperE0 has nine small-range ids and five large ones. 2130968712 and 2130968713
        // also follow the small range in styleIdsG0.
        int[] iArr74 = new int[14];
        iArr74[0] = 16842901;
        iArr74[1] = 16842902;
        iArr74[2] = 16842903;
        iArr74[3] = 16843087;
        iArr74[4] = 16843105;
        iArr74[5] = 16843106;
        iArr74[6] = 16843107;
        iArr74[7] = 16843108;
        iArr74[8] = 16843692;
        iArr74[9] = 2130968712;
        iArr74[10] = 2130968713;
        iArr74[11] = 2130970121;
        iArr74[12] = 2130970131;
        iArr74[13] = 2130970132;
        styleIdsUpperE0 = iArr74;
        // styleIdsUpperF0 has two small-range ids and 28 large ones. It includes 2130968958 to
        // 2130968963 and several other values that also appear in styleIdsA.
        int[] iArr75 = new int[30];
        iArr75[0] = 16842927;
        iArr75[1] = 16843072;
        iArr75[2] = 2130968751;
        iArr75[3] = 2130968848;
        iArr75[4] = 2130968849;
        iArr75[5] = 2130968958;
        iArr75[6] = 2130968959;
        iArr75[7] = 2130968960;
        iArr75[8] = 2130968961;
        iArr75[9] = 2130968962;
        iArr75[10] = 2130968963;
        iArr75[11] = 2130969541;
        iArr75[12] = 2130969543;
        iArr75[13] = 2130969609;
        iArr75[14] = 2130969619;
        iArr75[15] = 2130969690;
        iArr75[16] = 2130969691;
        iArr75[17] = 2130969798;
        iArr75[18] = 2130970002;
        iArr75[19] = 2130970005;
        iArr75[20] = 2130970006;
        iArr75[21] = 2130970175;
        iArr75[22] = 2130970179;
        iArr75[23] = 2130970180;
        iArr75[24] = 2130970181;
        iArr75[25] = 2130970182;
        iArr75[26] = 2130970183;
        iArr75[27] = 2130970184;
        iArr75[28] = 2130970187;
        iArr75[29] = 2130970188;
        styleIdsUpperF0 = iArr75;
        // styleIdsUpperG0 is the run 16843552 to 16843560, plus 16843770, 16843840 and 2130970228.
        // It is styleIdsUpperM's small part without its first value, followed by one large id.
        int[] iArr76 = new int[12];
        iArr76[0] = 16843552;
        iArr76[1] = 16843553;
        iArr76[2] = 16843554;
        iArr76[3] = 16843555;
        iArr76[4] = 16843556;
        iArr76[5] = 16843557;
        iArr76[6] = 16843558;
        iArr76[7] = 16843559;
        iArr76[8] = 16843560;
        iArr76[9] = 16843770;
        iArr76[10] = 16843840;
        iArr76[11] = 2130970228;
        styleIdsUpperG0 = iArr76;
        // styleIdsUpperH0 has one small-range id, 16842960, then ten large ones. Five of its
        // values also appear in styleIdsUpperM0: 16842960, 2130969086, 2130969673, 2130969747 and
        // 2130970229.
        int[] iArr77 = new int[11];
        iArr77[0] = 16842960;
        iArr77[1] = 2130968662;
        iArr77[2] = 2130968934;
        iArr77[3] = 2130968935;
        iArr77[4] = 2130969086;
        iArr77[5] = 2130969443;
        iArr77[6] = 2130969673;
        iArr77[7] = 2130969747;
        iArr77[8] = 2130969968;
        iArr77[9] = 2130970229;
        iArr77[10] = 2130970231;
        styleIdsUpperH0 = iArr77;
        // styleIdsUpperI0 is 2130968938 followed by the consecutive run 2130969835 to 2130969838.
        int[] iArr78 = new int[5];
        iArr78[0] = 2130968938;
        iArr78[1] = 2130969835;
        iArr78[2] = 2130969836;
        iArr78[3] = 2130969837;
        iArr78[4] = 2130969838;
        styleIdsUpperI0 = iArr78;
        // styleIdsUpperJ0 begins with 16842752, the smallest value anywhere in this table, then
        // 16842970 and three large ones.
        int[] iArr79 = new int[5];
        iArr79[0] = 16842752;
        iArr79[1] = 16842970;
        iArr79[2] = 2130969732;
        iArr79[3] = 2130969735;
        iArr79[4] = 2130970140;
        styleIdsUpperJ0 = iArr79;
        // styleIdsUpperK0 holds 16842964 and the consecutive pair 2130968673, 2130968674.
        int[] iArr80 = new int[3];
        iArr80[0] = 16842964;
        iArr80[1] = 2130968673;
        iArr80[2] = 2130968674;
        styleIdsUpperK0 = iArr80;
        // styleIdsUpperL0 holds three small-range ids, the last two consecutive (16842994,
        // 16842995).
        int[] iArr81 = new int[3];
        iArr81[0] = 16842960;
        iArr81[1] = 16842994;
        iArr81[2] = 16842995;
        styleIdsUpperL0 = iArr81;
        // styleIdsUpperM0 has one small-range id and 14 large ones. Its elements at index 1 and 2,
        // 2130968576 and 2130968577, are the smallest large-range values in the table.
        int[] iArr82 = new int[15];
        iArr82[0] = 16842960;
        iArr82[1] = 2130968576;
        iArr82[2] = 2130968577;
        iArr82[3] = 2130968833;
        iArr82[4] = 2130969086;
        iArr82[5] = 2130969354;
        iArr82[6] = 2130969355;
        iArr82[7] = 2130969673;
        iArr82[8] = 2130969684;
        iArr82[9] = 2130969711;
        iArr82[10] = 2130969747;
        iArr82[11] = 2130969891;
        iArr82[12] = 2130970229;
        iArr82[13] = 2130970238;
        iArr82[14] = 2130970251;
        styleIdsUpperM0 = iArr82;
        // The last field assigned holds the single id 2130968933, which also sits at index 34 of
        // styleIdsYl. Once this line runs, class initialization is complete and every array field
        // is non-null.
        styleIdsUpperN0 = new int[]{2130968933};
    }
}
