package type.lib;

import java.io.Serializable;

import type.lang.IO;
import type.lang.SE;

/**
 * A class to represent a credit card.
 * Manages credit card CreditCard card# (SSSSSS-D)
 * where SSSSSS is sequnce number while
 * D is a carefully chosen digit based on SSSSSS. 
 */

public class CreditCard implements Serializable{
    
    /**
     * This is the limit the two-argument constructor uses.
     */
    public static final double DEFAULT_LIMIT = 1000;
    public static final int MIN_NAME_LENGTH = 3;
    public static final int SEQUENCE_NUMBER_LENGTH = 6;
    //Modulo for digit selection when composing card#
    public static final int MOD = 9;

    /**private instance variables **/
    private String number;
    private String name;
    private double limit;
    private double balance;

    /** 
     * Constructs a credit card with a given sequence number, name, and limit.
     */
    public CreditCard(int sequence_no, String name, double limit)  {
        SE.require(name != null && name.length() >= MIN_NAME_LENGTH, "Invalid Name");
        SE.require(limit > 0, "Limit must be positive");
        // The sequence number must fit in six digits, because setCardNo zero-pads it to exactly
        // six.
        SE.require(sequence_no > 0 && sequence_no <= 999999);
        this.name = name;
        this.limit = limit;
        this.balance = 0;
        setCardNo(sequence_no);    

        IO.format("CreditCard","1jsmith0");
    }

    /**
     * Constructs a credit card with a given sequence number, and name.
     * This constructor initializes the corresponding credit card name
     * with a credit limit of DEFAULT_LIMIT
     */
    public CreditCard(int sequence_no, String name)  {
        this(sequence_no, name, DEFAULT_LIMIT);
    }   

    /**
     * Returns the card balance.
     */

    public double getBalance() {
        return balance;
    }

    /**
     * Returns the card number.
     */
    public String getNumber() {
        return number;
    }

    /**
     * Returns the card holder's name.
     */
    public String getName() {
        return name;
    }   

    /**
     * Returns the card limit.
     */
    public double getLimit() {
        return limit;
    }

    /**
     * Sets a new card limit only if newLimit is non-negative
     * and greater than the balance.
     * Returns true if card limit is changed, false otherwise.
     */
    public boolean setLimit(double newLimit) {
        boolean result = false;
        // The balance can be negative after payments, so the non-negative test is not implied by
        // newLimit > balance.
        if(newLimit >= 0 && newLimit > balance) {
            limit = newLimit;
            result = true;
        }
        return result;
    }

    /**
     * Makes a non-negative payment to the card:
     * decreases card balance by payment,
     * Precondition: payment is non-negative
     */
    public void credit(double payment) {
        SE.require(payment >= 0, "Credit must be non-negative");
        // No floor is applied here, so payments larger than the balance make it negative.
        balance -= payment;     
    }

    /**
     * Makes a non-negative charge to the card:
     * Increases card balance by charge,
     * if illegal charge, card shall remain unchange
     * returns true if and only if charge is valid
     * precondition: charge is non-negative
     */
    public boolean charge(double amount) { 
        SE.require(amount >= 0, "Charge must be non-negative");
        // Ending exactly at the limit is allowed. A refused charge leaves the balance untouched.
        if(balance + amount <= limit) {
            balance += amount;
            return true;
        } 
        return false;   
    }
    
    
    /**
     * Makes a non-negative payment to the card:
     * decreases card balance by amount.
     */
    public void pay(double amount) {
        SE.require(amount >= 0, "Payment must be non-negative");
        balance -= amount;             
    }

    /**
     * Returns true if and only if two credit card are equal
     * Two card are equal iff numbers matches.
     */
    public boolean equals(Object x) {
        if(x instanceof CreditCard) {
            CreditCard c = (CreditCard)x;
            // Only the number is compared. The number depends only on the sequence number, so
            // cards with the same sequence number are equal whatever their name, limit or balance.
            return number.equals(c.number);
        } else 
            return false;
    }

    /**
     * Returns string representation of credit card:
     * CARD [NO=STR, BALANCE=DBL]
     */
    public String toString() {
        return "CARD [NO=" + number + ", BALANCE=" + 
        IO.format(balance,".2")  + "]";
    }

    // Private helper methods 
    /**
     * This method sets card numbers:
     * It uses sequence number to construct card# based on the algorithm below:
     * Algorithm outline:
     * 1. pad sequnce_no to 6 digit, for example, if seq# is 123
     * it will be padded to 000123
     * 2. let digit_sum = sum of digits of seq#
     * // For example, if seq# is 000123
     * digit_sum = 1+2+3 = 6.
     * 3. Select D (0 to MOD-1) so that digit_sum+D is a multiple of MOD 
     * 4. The card# is number = seq#"-"D
     * For example, sequence_no = 123
     * number = 000123-3    
     */
    private void setCardNo(int sequence_no) {
        //Algorithm 
        int D = MOD-(digitSum(sequence_no)%MOD);
        // D can come out as MOD only when the digit sum is a multiple of 9, for example 18 % 9 = 0
        // gives 9 - 0 = 9. Folding that case to 0 keeps D in 0..8. For 123 the digit sum is 6, so
        // D = 9 - 6 = 3 and the card number is 000123-3.
        if(D == MOD) D = 0; 
        //D is between 0 and MOD-1
        number = IO.format(sequence_no,"Z6") + "-" + D;
    }

    private static int digitSum(int sequence_no) {
        // Zero padding adds no value to the sum, so summing the unpadded decimal text is enough.
        // For example, 123 gives 1+2+3 = 6.
        String all = ""+ Math.abs(sequence_no);
        int sum = 0;
        // Summing up digits...
        for(int i = 0; i < all.length(); i++) {
            sum += Integer.parseInt(all.substring(i,i+1));  //digit value
        }
        return sum;
    }

}
