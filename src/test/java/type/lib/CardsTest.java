/*
 * Exercises the card types and their issuer through their public calls only, asserting the exact
 * text of numbers and toString so that any change in formatting shows up here. Each test builds
 * fresh objects, so no state passes between tests.
 */
package type.lib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CardsTest {

    @Test
    void creditCardChargesWithinItsLimitAndPrints() {
        CreditCard card = new CreditCard(123, "John", 100);
        // The number is the value padded with zeros to six digits, then a dash and one more digit;
        // for 123 that digit is 3.
        assertEquals("000123-3", card.getNumber());
        assertTrue(card.charge(12.5));
        assertEquals("CARD [NO=000123-3, BALANCE=12.50]", card.toString());
        // 12.5 plus 87.5 makes a balance of exactly 100, which the limit still allows, while a
        // further 0.01 would pass it and is refused with the balance left at 100.
        assertTrue(card.charge(87.5)); // ending exactly at the limit
        assertFalse(card.charge(0.01));
        assertEquals(100, card.getBalance());
        card.pay(30);
        // 100 less 30 is 70, and a credit of 80 takes it to -10, so the balance may go below zero.
        card.credit(80);
        assertEquals(-10, card.getBalance());
        assertFalse(card.setLimit(-1));
        // A limit of 5 is accepted although the balance is -10; only the negative limit was
        // refused.
        assertTrue(card.setLimit(5));
        assertEquals(5, card.getLimit());
        // Equality depends on the card number alone, not on the holder's name.
        assertTrue(card.equals(new CreditCard(123, "Someone else")));
        assertFalse(card.equals(new CreditCard(124, "John")));
        // With no limit given, a card's limit is 1000.
        assertEquals(1000, new CreditCard(1, "Ann").getLimit());
    }

    @Test
    void checkDigitOfANineMultipleIsZero() {
        assertEquals("000999-0", new CreditCard(999, "John").getNumber());
        assertEquals("999999-0", new CreditCard(999999, "John").getNumber());
    }

    @Test
    void rewardCardEarnsAndLosesPoints() {
        RewardCard card = new RewardCard(5, "Jane", 100);
        assertTrue(card.charge(45));
        assertEquals(2, card.getRewardPoints());
        // 45 plus 60 would be 105, over the limit of 100, so the charge is refused and earns
        // nothing.
        assertFalse(card.charge(60)); // refused: no points
        assertEquals(2, card.getRewardPoints());
        card.credit(20);
        assertEquals(1, card.getRewardPoints());
        assertEquals("RWRD [NO=000005-4, BALANCE=25.00, POINTS=1]", card.toString());
        card.redeemPoints();
        assertEquals(0, card.getRewardPoints());
    }

    @Test
    void globalCreditIssuesAndServesCardsByNumber() {
        GlobalCredit company = new GlobalCredit("WATERLOO OAK", 10);
        assertTrue(company.issue(123, "John", 100, 'N'));
        assertTrue(company.issue(5, "Jane", 100, 'R'));
        // A number already issued is refused, even for another holder and another kind of card.
        assertFalse(company.issue(123, "Other", 500, 'R'));
        assertTrue(company.charge("000005-4", 40));
        // Card 5 already holds 40, so 70 more would pass its limit of 100, and an unknown number
        // is refused outright.
        assertFalse(company.charge("000005-4", 70));
        assertFalse(company.charge("000777-6", 1));
        assertTrue(company.pay("000005-4", 20));
        assertFalse(company.pay("000777-6", 1));
        // Card 123 was issued as a plain card, so redeeming its points is refused.
        assertFalse(company.redeemPoints("000123-3"));
        // getFirst and getNext walk the cards in the order they were issued, and getNext gives
        // null past the last one.
        CreditCard first = company.getFirst();
        assertEquals("CARD [NO=000123-3, BALANCE=0.00]", first.toString());
        CreditCard second = company.getNext();
        assertEquals("RWRD [NO=000005-4, BALANCE=20.00, POINTS=2]", second.toString());
        assertTrue(company.redeemPoints("000005-4"));
        assertEquals(0, ((RewardCard) second).getRewardPoints());
        assertNull(company.getNext());
        // The count prints as cards issued over the capacity given; the no-argument issuer has
        // capacity 100.
        assertEquals("Global Credit Company [WATERLOO OAK]: CARDS=2/10", company.toString());
        assertEquals("Global Credit Company [NoName]: CARDS=0/100", new GlobalCredit().toString());
    }

    @Test
    void preconditionsStopTheCall() {
        // Each failed precondition throws IllegalArgumentException and changes nothing, as the
        // zero balance checked below confirms.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new CreditCard(1, "Al"));
        assertEquals("Invalid Name", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> new CreditCard(1, "John", 0));
        // A seven-digit number cannot take the six-digit form and is rejected.
        assertThrows(IllegalArgumentException.class, () -> new CreditCard(1000000, "John"));
        CreditCard card = new CreditCard(1, "John");
        assertThrows(IllegalArgumentException.class, () -> card.charge(-1));
        assertThrows(IllegalArgumentException.class, () -> card.pay(-1));
        assertThrows(IllegalArgumentException.class, () -> card.credit(-1));
        assertEquals(0, card.getBalance());
        // This equation has two roots, so asking for a third is rejected.
        assertThrows(IllegalArgumentException.class, () -> new Equation(1, 0, -1).getRoot(3));
        assertThrows(IllegalArgumentException.class, () -> new Equation().getCoefficient(3));
        assertThrows(IllegalArgumentException.class, () -> new Fraction(1, 2).pow(-1));
        assertThrows(IllegalArgumentException.class, () -> new Student("12345678x", "Ann"));
    }
}
