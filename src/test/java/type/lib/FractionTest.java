/*
 * Checks that each arithmetic step leaves a fraction in lowest terms with its sign in the
 * numerator, and that a zero denominator turns a fraction into NaF for good.
 */
package type.lib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FractionTest {

    @Test
    void arithmeticKeepsLowestTerms() {
        Fraction f = new Fraction(1, 2);
        f.add(new Fraction(1, 3));
        assertEquals("5/6", f.toString());
        // 5/6 - 1/6 = 4/6, reduced to 2/3.
        f.subtract(new Fraction(1, 6));
        assertEquals("2/3", f.toString());
        f.multiply(new Fraction(-3, 4));
        assertEquals("-1/2", f.toString());
        // -1/2 divided by 1/-4 is -1/2 times -4, which is 4/2 and so 2/1.
        f.divide(new Fraction(1, -4));
        assertEquals("2/1", f.toString());
        f.pow(5);
        assertEquals("32/1", f.toString());
        // Any fraction raised to 0 gives 1/1.
        f.pow(0);
        assertEquals("1/1", f.toString());
        Fraction zero = new Fraction(1, 2);
        zero.subtract(new Fraction(1, 2));
        assertEquals("0/1", zero.toString());
    }

    @Test
    void properFormAndZeroDenominator() {
        assertEquals("3 1/2", new Fraction(7, 2).toProperString());
        assertEquals("-3 1/2", new Fraction(-7, 2).toProperString());
        // The sign moves to the numerator, and with no whole part the proper form stays a plain
        // fraction.
        assertEquals("-3/5", new Fraction(3, -5).toProperString());
        Fraction f = new Fraction(3, 4);
        // Dividing by 0/5 leaves a zero denominator, shown as NaF in both forms, and a later add
        // keeps it NaF.
        f.divide(new Fraction(0, 5));
        assertEquals("NaF", f.toString());
        assertEquals("NaF", f.toProperString());
        f.add(new Fraction(1, 2));
        assertEquals("NaF", f.toString());
    }

    @Test
    void fractionsCompareAsRationalNumbers() {
        // 2/4 and -1/-2 both reduce to 1/2.
        assertTrue(new Fraction(2, 4).equals(new Fraction(-1, -2)));
        assertFalse(new Fraction(1, 3).equals(new Fraction(1, 2)));
    }
}
