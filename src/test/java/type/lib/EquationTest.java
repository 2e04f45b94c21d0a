/*
 * Checks the count and order of roots for quadratic, linear and degenerate equations, and that
 * equality compares roots rather than coefficients.
 */
package type.lib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EquationTest {

    @Test
    void rootsComeInIncreasingOrder() {
        // -x^2 + 3x - 2 = 0 factors as -(x - 1)(x - 2), so the roots 1 and 2 come back in
        // increasing order.
        Equation e = new Equation(-1, 3, -2);
        assertEquals(2, e.getRootCount());
        assertEquals(1, e.getRoot(1), Equation.EPSILON);
        assertEquals(2, e.getRoot(2), Equation.EPSILON);
        assertEquals("-1.0x^2 + 3.0x - 2.0  =  0", e.toString());
        // x^2 - 2x + 1 has the double root 1, which is counted once.
        e.setCoefficient(1, -2, 1);
        assertEquals(1, e.getRootCount());
        assertEquals(1, e.getRoot(1), Equation.EPSILON);
        e.setCoefficient(1, 0, 1);
        assertEquals(0, e.getRootCount());
    }

    @Test
    void linearAndDegenerateEquations() {
        Equation e = new Equation(0, 2, 4);
        assertEquals(1, e.getRootCount());
        assertEquals(-2, e.getRoot(1), Equation.EPSILON);
        assertEquals(0, new Equation(0, 0, 4).getRootCount());
        // The no-argument equation reports -1 rather than a count of roots.
        assertEquals(-1, new Equation().getRootCount());
    }

    @Test
    void equationsCompareByTheirRoots() {
        assertTrue(new Equation(1, -3, 2).equals(new Equation(2, -6, 4)));
        assertFalse(new Equation(1, -3, 2).equals(new Equation(1, -4, 3)));
        // Both share the root -1, but x^2 - 1 also has the root 1, so they differ.
        assertFalse(new Equation(0, 1, 1).equals(new Equation(1, 0, -1)));
        // Neither x^2 + 1 = 0 nor 1 = 0 has a real root, so the two compare equal.
        assertTrue(new Equation(1, 0, 1).equals(new Equation(0, 0, 1)));
    }
}
