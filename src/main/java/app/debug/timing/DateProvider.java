/*
 * Collects stateless helpers. Static methods print Hello to standard output, and Date methods
 * return a new Date for the moment of each call. Failure methods always throw a RuntimeException
 * whose cause is an Exception with the message Failed. Clock methods choose one of three messages
 * from repeated clock reads, and loop methods run ten empty iterations. No method reads or writes
 * a field.
 */
package app.debug.timing;

import java.util.Date;

public class DateProvider {

    /**
     * The args parameter is ignored, so null is accepted.
     */
    public static void printWelcome(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printBanner(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    /**
     * A fresh Date on every call, so changing the returned object affects no other caller.
     */
    public Date timestamp() {
        return new Date();
    }

    public Date nowDate() {
        return new Date();
    }

    public void testClock() {
        long now = System.currentTimeMillis();

        // The second and third clock reads are separate calls, so the first test can fail at 1000
        // and the second fail when the clock has reached 1001 by then.
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Always ends by throwing; callers can reach the message Failed through getCause.
            throw new RuntimeException(e);
        }
    }

    public Date currentDate() {
        return new Date();
    }

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date today() {
        return new Date();
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date createDate() {
        return new Date();
    }

    public Date freshDate() {
        return new Date();
    }

    public void checkClock() {
        long now = System.currentTimeMillis();

        // Takes three clock reads per call, as testClock does.
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public static void printIntro(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printNotice(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printGreeting(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printHeader(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printTitle(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    /**
     * Prints the same single Hello line as the other print methods here.
     */
    public static void printHello(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public void idle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spin() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Ten iterations, from 0 to 9, with no body and no result.
     */
    public void countToTen() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
