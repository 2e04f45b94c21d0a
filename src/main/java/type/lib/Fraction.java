package type.lib;

import java.io.Serializable;

import type.lang.IO;
import type.lang.SE;

/**
 * A class to represent rational numbers.
 * Instances of type Fraction can be added, substracted,
 * multiplied and divided.
 * 
 */


public class Fraction implements Serializable{

    private long numer;   //numerator
    private long denom;   //denominator

    /**
     * Constructs the fraction 0/1
     */   
    public Fraction() {
        this(0,1);
    }  

    /**
     * Constructs the fraction numer/denom
     */    
    public Fraction(long numer, long denom) {
        IO.format("Fraction","1jsmith0");
        // The sign is moved onto the numerator so the denominator is never negative. reduce relies
        // on that.
        if(denom < 0) {   
            this.numer = -numer;
            this.denom = -denom;
        } else {
            this.numer = numer;
            this.denom = denom;
        }
        // A zero denominator is allowed and is shown as NaF.
        SE.check(this.denom >= 0);
        reduce();	
    }

    /**
     * Adds other to this fraction
     */   
    public void add(Fraction other) {
        //Handle special case: this, other, or both are division by 0.
        if(this.denom==0 || other.getDenominator()==0) {
            // The lcm path would divide by a zero denominator. Cross-multiplying instead keeps the
            // result's denominator at 0.
            this.numer = this.numer*other.getDenominator() 
            + other.getNumerator()*this.denom;
            this.denom *= other.getDenominator();
        } else {
            //Normal addition
            long lcmValue = lcm(this.denom,other.getDenominator()); 
            this.numer = this.numer*(lcmValue/this.denom) + other.getNumerator()*(lcmValue/other.getDenominator());
            this.denom = lcmValue;
            reduce();
        }  
    }

    /**
     * Subtracts other from this fraction
     */   
    public void subtract(Fraction other) {
        Fraction negativeOther = new Fraction(-other.getNumerator(),
        other.getDenominator());
    add(negativeOther);  //Call add(Fraction other)
}

/**
 * Multiplies the this fraction by other
 */   
public void multiply(Fraction other) {
    this.numer *= other.numer;
    this.denom *= other.denom;
    reduce();
}

/**
 * Divides the this fraction by other
 */   
public void divide(Fraction other) {
    // If other is 0/d, this builds d/0, so the quotient has denominator 0. A negative other.numer
    // is moved to the numerator by the constructor.
    Fraction otherInv = new Fraction(other.denom, other.numer);
    multiply(otherInv);
}

/**
 * method to return numerator
 */
public long getNumerator() {
    return numer;
}


/**
 * Raises this fraction to the given non-negative power
 * by repeated squaring
 */
public void pow(int exponent) {
    SE.require(exponent >= 0);
    if(exponent > 1) {
        // The original value must be copied before the recursive call overwrites it. Example:
        // exponent 5 squares x^2 into x^4, then multiplies by ref to get x^5. Exponent 1 leaves
        // the value as it is.
        Fraction ref = new Fraction(getNumerator(),getDenominator());
        boolean even = exponent/2*2==exponent;
        pow(exponent/2);
        multiply(new Fraction(getNumerator(), getDenominator()));
        if(!even) multiply(ref);
    } else if(exponent==0) {
        numer = 1;
        denom = 1;
    }
}
//Returns denominator of this fraction    
public long getDenominator() {
    return denom;   
}

/**
 * Returns string representation of this fraction
 */
public String toString() {
    if(denom == 0) {
        return "NaF";
    } else {
        return ""+numer + "/" + denom;  
    }  
}

/**
 * Returns a string representation of
 * this fraction, in proper form
 * For example:
 *   7/2 ---> 3 1/2
 *  -3/5 ---> -3/5
 */ 
public String toProperString() {
    // % keeps the numerator's sign, so the remainder is shown without it: -7/2 gives "-3 1/2".
    if(denom != 0   && Math.abs(numer) >= denom) {
        return ""+ numer/denom + " " +
        Math.abs(numer%denom) + "/" + denom;
    } else {
        return toString();
    }
}    

/**
 * Returns true if and only if
 * this fraction == other
 */
public boolean equals(Fraction other) {
    //To compare n0/d0 to n1/d1 as rational numbers, 
    //compare n0*d1 to n1*d0      
    return getNumerator() * other.getDenominator() == 
    getDenominator() * other.getNumerator();
} 

/**
 * Reduces this fraction to lowest terms
 */  
private void reduce() {
    //Find the largest common divisor of numer and denom
    //The algorithm is O(n) where n is min(numerator, denominator)
    long n = getNumerator();
    long d = getDenominator();
    if(n < 0) n = -n;  //Take absolute value
    // The search counts down from the smaller of |n| and d, so the first common divisor found is
    // the greatest. When n is 0, the loop never runs and d itself is the divisor, so 0/5 becomes 0/1.
    long min = (n < d)? n : d;
    long gcdValue = (n == 0 && d > 0)? d : 1; //At worst n/1
    for(long i = min; i > 1; i--) {
        if(n%i==0 && d%i==0) {
            gcdValue = i;     
            break;
        }
    }
    this.numer /= gcdValue;
    this.denom /= gcdValue;
}

/**
 * Computes and returns 
 * the least common multiple of two non-negative longs
 */
private static long lcm(long a, long b) {
    //Guess... The algorithm is O(ab-max(a,b))
    long guessValue = a*b; 
    long max = (b > a)? b: a;
    // The search scans upward from the larger value, with a*b as the fallback. For 4 and 6 it
    // stops at 12. It is only called with both denominators non-zero.
    for(long i = max; i < a*b; i++) {
        if(i%a==0 && i%b==0) {
            guessValue = i;   
            break;
        }
    }
    return guessValue;
}    
}
