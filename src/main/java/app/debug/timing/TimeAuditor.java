/*
 * Offers stateless helpers that share no fields. Static print methods write Hello, and Date
 * methods build a new Date on each call. Failure methods throw a RuntimeException whose cause is
 * an Exception with the message Failed, and clock methods print one of three lines based on
 * successive clock reads. Loop methods iterate ten times with nothing inside. Each method stands
 * alone, so calls may come in any order.
 */
package app.debug.timing;

import java.util.Date;

public class TimeAuditor {

    /**
     * args is unused, so an empty array, any array or null behaves the same.
     */
    public static void printWelcome(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printBanner(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printIntro(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public void testClock() {
        long now = System.currentTimeMillis();

        // The comparisons use fresh reads. With now at 200, a read of 199 prints the first line; a
        // read of 200 followed by another 200 prints the second; a read of 200 followed by 201
        // prints the third.
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Date timestamp() {
        // A fresh Date per call, set to the current time in milliseconds.
        return new Date();
    }

    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The catch block always rethrows, so this method can only complete by throwing.
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClock() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void verifyClock() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Repeats the testClock logic with its own three clock reads.
     */
    public void compareClock() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date nowDate() {
        return new Date();
    }

    public Date currentDate() {
        return new Date();
    }

    public void probeClock() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Throws on every call; the wrapped exception carries the message Failed.
     */
    public void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date today() {
        return new Date();
    }

    public static void printNotice(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    /**
     * Creates a new Date at the moment of the call.
     */
    public Date createDate() {
        return new Date();
    }

    /**
     * Writes Hello to standard output and ignores args.
     */
    public static void printGreeting(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    /**
     * i goes from 0 to 9 with no work in the body.
     */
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

    public void countToTen() {
        // Returns after ten empty iterations, leaving no trace.
        for (int i = 0; i < 10; i++) {
        }
    }
}
