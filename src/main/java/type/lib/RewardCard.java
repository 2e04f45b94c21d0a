package type.lib;

import type.lang.IO;

/**
 * Represents a reward credit card that
 * can accumulate rewards points.
 *
 */
public class RewardCard extends CreditCard{
    
    /** 
     * Charged amount that earns one reward point.
     */
    public static final int REWARD_RATE = 20;

    //Instance variables
    private int points = 0;

    //Constructor
    /**
     * Constructs a reward credit card with the given
     * sequence no., name, and limit.
     */
    public RewardCard(int sequence_no, String name, double limit) {
        super(sequence_no, name, limit);
        IO.format("RewardCard","1jsmith0");
    }  

    // New methods
    /**
     * Returns the number of reward points
     * So far accumulated by this card.
     */
    public double getRewardPoints() {
        return points;
    }

    // Methods overriding credit card methods

    /**
     * Makes a charge at a Reward rate:
     * In addition to credit card charging
     * the reward card earns one point per REWARD_RATE of the charged amount.
     */
    public boolean charge(double amount) {
        // Points are added only after the parent accepts the charge. A charge of 45 earns
        // floor(2.25) = 2 points.
        if(super.charge(amount)) {
            //Successful basic charging, 
            points += Math.floor((amount/REWARD_RATE));
            //Math.floor is used so only integer parts
            //are added to points
            return true;
        } else 
            //Unsuccessful charging
            return false;
    }

    /**
     * Makes a credit performing the parent credit, and
     * decreases points by the number of points
     * a charge of the same amount would earn
     */
    public void credit(double payment) {
        super.credit(payment);
        //Reduce number of points through subtracting equivalent amount.
        points-=Math.floor((payment/REWARD_RATE));  
    }


    /**
     * This method resets the points accumulation to 0.
     */
    public void redeemPoints() {
        points = 0;  
    }

    /**
     * Replaces the leading "CARD" of the
     * parent class toString with "RWRD" and appends the
     * number of points that can be redeemed
     */
    public String toString() {
        // Removing the first four characters ("CARD") and the final "]" relies on the parent's
        // format. "CARD [NO=000123-3, BALANCE=...]" becomes "RWRD [NO=000123-3, BALANCE=...,
        // POINTS=0]".
        String s = super.toString();
        //Take the parent string without "CARD" and the closing bracket
        return "RWRD" +
        s.substring(4,s.length()-1) 
        + ", POINTS=" + points + "]";
    }
}
