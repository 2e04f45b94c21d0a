package type.ec;

import java.util.Scanner;

import type.lib.Fraction;

/**
 * Stand-in for a course's lab checker, which comes from outside this project.
 * Lab 01A: the program is run with the student's login as its argument, reads
 * a numerator and a denominator, and prints the login and the fraction in
 * proper form, for example "jsmith: -3 1/2".
 */
public class Check01A extends Check {

    private int test = 0;

    public int getTestCount() {
        return 8;
    }

    public String[] getLinePara() {
        return new String[] {"@acc"};
    }

    // a different input for each test
    public String getInput() {
        test++;
        return (test * 5 - 17) + "\n" + (test % 4 + 2) + "\n";
    }

    public void main(String[] args) {
        Scanner in = new Scanner(System.in);
        long numerator = in.nextLong();
        long denominator = in.nextLong();
        System.out.println(args[0] + ": " + new Fraction(numerator, denominator).toProperString());
    }
}
