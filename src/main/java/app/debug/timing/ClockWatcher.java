/*
 * Groups static and instance helpers that share no state. Some print Hello, some return a new Date
 * for the current moment, and some always throw an unchecked exception that wraps one with the
 * message Failed. Others compare repeated clock reads and print one of three lines, and the rest
 * run ten empty loop iterations. No method calls another, so they can be used in any order.
 */
package app.debug.timing;

import java.util.Date;

public class ClockWatcher {

    /**
     * args is never read, so null or any array may be passed; one line goes to standard output.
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

    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping the checked exception removes the need for a throws clause. Callers receive
            // a RuntimeException whose cause carries the message Failed, and the method never
            // returns normally.
            throw new RuntimeException(e);
        }
    }

    public Date timestamp() {
        // Each call creates a new Date holding the current time in milliseconds, so callers never
        // share an instance.
        return new Date();
    }

    public void throwWrapped() {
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

    public Date today() {
        return new Date();
    }

    public void testClock() {
        // The clock is read once here, and each comparison below reads it again.
        long now = System.currentTimeMillis();

        // Each test reads the clock separately. For example, with now at 1000, a read of 1000
        // skips this branch; if the next read gives 1001, the equality test fails and the last
        // message prints.
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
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

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public Date createDate() {
        return new Date();
    }

    public void forceFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printNotice(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public void idle() {
        // i runs from 0 to 9 with an empty body, and the method then returns with no other effect.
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
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void tick() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void warmUp() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
