/*
 * Builds, when the class loads, a static map from packed pairs of coded-space ids to transitions:
 * one for staying in FIRST and one each way between FIRST and SECOND.
 */
package unnamed;

public abstract class TransitionTable {

    public static final IntKeyMap transitions;

    static {
        CodedSpace decimal = CodedSpaces.FIRST;
        int decimalCode = decimal.id;
        SameSpaceTransition decimalLiteral = new SameSpaceTransition(decimal, decimal, 1);
        int decimalDot = decimal.id;
        CodedSpace octal = CodedSpaces.SECOND;
        // Keys hold the target id above the source id, 6 bits each.
        int decimalOctal = octal.id << 6 | decimalDot;
        CrossSpaceTransition decimalToOctal = new CrossSpaceTransition(decimal, octal, 0);
        int octalDecimal = decimalDot << 6 | octal.id;
        CrossSpaceTransition octalToDecimal = new CrossSpaceTransition(octal, decimal, 0);
        IntKeyMap empty = IntKeyMaps.EMPTY;
        IntKeyMap table = new IntKeyMap();
        table.put(decimalCode | decimalCode << 6, decimalLiteral);
        table.put(decimalOctal, decimalToOctal);
        table.put(octalDecimal, octalToDecimal);
        transitions = table;
    }
}
