package type.lib;

import java.io.Serializable;

import type.lang.IO;

/**
 * This class represents the global credit company.  It maintains a list of all
 * the credit cards issued under normal and reward credit cards.
 * The company knows how to make a charge, grant a card, pay a card, get the list
 * of all cards
 */

public class GlobalCredit implements Serializable {

    /** Default number of credit cards the company can hold */
    public static final int DEFAULT_MAX =100;

    private CreditCard cards[];  //List of card
    /**
     * Slots 0..size-1 hold cards. find and the iterators read only those.
     */
    private int size;       //Number of cards in the companies list

    private String title;

    /**
     * Constructs a GlobalCredit company, 
     * with a given title and capacity.
     */
    public GlobalCredit(String title, int capacity){
        // The array never grows. issue stores at cards[size], so callers must keep size below the
        // capacity.
        cards = new CreditCard[capacity];
        size = 0;
        this.title = title;
        IO.format("GlobalCredit","1jsmith0");
    }
    /**
     * Constructs a GlobalCredit company, 
     * with a default title and capacity.
     */
    public GlobalCredit() { 
        this("NoName", DEFAULT_MAX);
    }

    /**
     * Makes a charge to the credit card identified by cardNumber
     * for the amount, returns true iff the card allows a withdrawl of the
     * amount.
     */
    public boolean charge(String cardNumber, double amount) { 
        int pos = find(cardNumber);
        if (pos >= 0) {
            // The call dispatches to the card's own charge, so reward cards earn points here.
            return cards[pos].charge(amount);
        }
        return false;
    }
    /**
     * Redeem all reward points associated with the card numbered cardNumber
     * Returns false iff this card is not found or it is not a reward card
     */
    public boolean redeemPoints(String cardNumber) { 
        int pos = find(cardNumber);
        if (pos >= 0 && 
        cards[pos] instanceof RewardCard) {
            ((RewardCard) cards[pos]).redeemPoints();
            return true;
        }
        return false;
    }
    /**
     * Makes a payment of the given amount to the card identified
     * by its number.
     * returns false iff this card number is invalid.
     * otherwise it decreases card's balance by the payment amount.
     */
    public boolean pay(String cardNumber, double payment) { 
        int pos = find(cardNumber);
        if (pos >= 0) {
            // This calls pay, not credit, so a payment made here leaves a reward card's points
            // unchanged.
            cards[pos].pay(payment);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Issues a new NORMAL or REWARD creditcard. 
     * Returns false if such card exists.
     * otherwise a new card of the given type is 
     * created and added to the cards of the company.
     * cardType is CHAR R if the card is a reward card
     * By Default (i.e., when cardType is NOT 'R'), 
     * the issued card is a normal one.
     * Precondition: the cards list has room for the 
     * new card
     */
    public boolean issue(int sequence_no, String name, 
    double limit, char cardType) {
        boolean result = false;
        CreditCard newCard;            
        // Only an uppercase 'R' gives a reward card. Anything else, including 'r', gives a normal
        // card.
        if(cardType=='R') {
            newCard = new RewardCard(sequence_no, name, limit);
        } 
        else {
            newCard = new CreditCard(sequence_no, name, limit);
        }
        // The card is built first, so its constructor's checks run even for a duplicate.
        // Duplicates are detected by number alone, so a reused sequence number is rejected
        // whatever the name or type.
        if(find(newCard.getNumber()) == -1 ) {
            //New card added only if there is no such card
            //AKA, card number is new
            cards[size] = newCard;
            size++;
            result = true;
        }
        return result;
    }
     
    /**
     *Returns a summary for the company, its title,
     * e.g., name and number of credit cards (size),
     * and capacity of the companies list of cards.
     * format:
     * Global Credit Company [TITLE]: CARDS=#SIZE/#CAPACITY
     * where SIZE is the size of the all credit
     * cards, and CAPACITY is cards.length
     * Example: Global Credit Company [WATERLOO OAK]: CARDS=15/1000
     */
    public String toString() {
        return "Global Credit Company [" + title + "]: CARDS=" + size + "/" + 
        cards.length;
    }
    
    //Iterator methods
    private int start; //Used by the following iterators
    
    /**
     * getFirst resets the single shared cursor, so only one pass over the cards can be in progress
     * at a time.
     */
    public CreditCard getFirst() {
        start = 0;
        return getNext();
    }
    
    public CreditCard getNext() {
        CreditCard card = null;
        if(start < size) {
            card = cards[start];
            start++;
        }//else just return null value which marks the end of the list
        return card;
    }
    
    // Helper methods

    //Returns the index of card from cards
    //If not found, returns -1
    private int find(String cardNumber) {
        for(int i = 0; i < size; i++) {
            // Matching is exact on the full number text, for example "000123-3".
            if(cards[i].getNumber().equals(cardNumber)) {
                return i;
            }
        }
        //Means not found
        return -1;
    }
}
