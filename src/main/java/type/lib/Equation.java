package type.lib;

import java.io.Serializable;

import type.lang.IO;
import type.lang.SE;

/**
* This class is used to find the roots
* of a quadratic equation:
*/
public class Equation implements Serializable {

    /** instance variables **/

    private double coef2, coef1, coef0, root1, root2;
    private int    numroots;
    /** Constant for equality testing **/
    public static final double EPSILON = 0.000001;

    /**
     * Constructs a new equation where 
     * all coefficients are initially 0
     */
    public Equation() {
        this(0,0,0);
    }

    /**
     * Constructs a new equation given the coefficients
     * coef0, coef1, and coef2.
     */

    public Equation(double coef2, double coef1, double coef0) {
     IO.format("Equation","1jsmith0");
     setCoefficient(coef2, coef1, coef0);
    }

    /** 
     * Sets the coefficients of the equation to
     * coef0, coef1, and coef2, respectively.
     */

    public void setCoefficient(double coef2, double coef1,
    double coef0) {
        this.coef0 = coef0;
        this.coef1 = coef1;
        this.coef2 = coef2;
        findRoot();
    }

    /**
     * Returns the coefficient associated with
     * the ith power of the variable, where i can vary from 0 to 2.
     * Precondition: 0 &le; i &le; 2;
     *
     */

    public double getCoefficient(int i) {
        SE.require(i >= 0 && i <= 2);

        if (i == 0)
            return coef0;
        else if (i == 1)
            return coef1;
        else
            return coef2;
    }

    /**
     * Returns the ith root of the equation.
     * Precondition: 1 &le; i &le; getRootCount();
     */

    public double getRoot(int i) {

        SE.require((i > 0) && (i <= numroots));

        if (i == 1)
            return root1;
        else
            return root2;
    }

    /**
     * Returns the number of roots of this equation.
     */

    public int getRootCount() {
        return numroots;
    }

    /**
     * Private helper method to determine 
     * the roots of this equation.
     */

    private void findRoot() {
        // Coefficients are compared with exact equality, not within EPSILON.
        if (coef2 == 0) //linear equation
            if (coef1 == 0)
                if (coef0 == 0) //degenerate equation
                    numroots = -1;
                else // No solution
                    numroots = 0;
                else {
                    numroots = 1; //ax+b=0 shape equation
                    root1 = (-coef0)/(coef1);
                }
            else {
                //quadratic equations:
                double delta = (coef1*coef1) - (4*coef2*coef0);
                if (delta < 0)
                    numroots = 0; //No real roots
                else if (delta == 0) {
                    numroots = 1; //root with multiplicity 2
                    root1 = -coef1/(2*coef2);
                } else {
                    numroots = 2;
                    root1 = (-coef1-Math.sqrt(delta))/(2*coef2);
                    root2 = (-coef1+Math.sqrt(delta))/(2*coef2);
                    //sort roots in increasing order
                    if (root2 < root1) {
                        double temp = root1;
                        root1 = root2;
                        root2 = temp;
                    }
                }
            }
        }
        /**
         * Returns a string describing this instance of type Equation
         */

        public String toString() {
            // coef2 is printed with its own sign. The other two coefficients are printed as an
            // explicit sign followed by their absolute value.
            String result = coef2 + "x^2 ";

            if (coef1 >= 0) 
                result += "+ ";
            else
                result += "- ";
            result += Math.abs(coef1) + "x ";

            if (coef0 >= 0) 
                result += "+ ";
            else
                result += "- ";

            result += Math.abs(coef0) + "  =  0";

            return result;

        } 

        /**
         * Compares the roots of this Equation with those of x
         */

        public boolean equals(Equation x){
            // Only roots are compared, within EPSILON. So x^2 - 3x + 2 equals 2x^2 - 6x + 4.
            // Equations with the same count of 0 or -1 are always equal.
            if (numroots != x.getRootCount())
                return false;
            else if (numroots == 1) 
                return Math.abs(root1-x.getRoot(1))<EPSILON;
            else if (numroots == 2)
                return Math.abs(root1-x.getRoot(1))<EPSILON &&
                Math.abs(root2-x.getRoot(2))<EPSILON ;
            else // root count = 0 or -1: no roots to compare
                return true;
        }
    }
