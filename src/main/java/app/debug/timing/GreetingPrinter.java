/*
 * Holds independent helpers without fields. Print methods write Hello to standard output and
 * ignore their args. Date methods return a new Date for the current moment, and failure methods
 * always throw a RuntimeException wrapping an Exception with the message Failed. Clock methods
 * compare a stored time against later reads and print one of three lines, and loop methods run ten
 * empty iterations.
 */
package app.debug.timing;

import java.util.Date;

public class GreetingPrinter {

    public static void printWelcome(String args[]) {
        String greeting = "Hello";

        // Output goes to System.out as one line; args may be null because it is never touched.
        System.out.println(greeting);
    }

    public static void printBanner(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public void testClock() {
        long now = System.currentTimeMillis();

        // The first branch prints only if a later read comes back smaller than now. Otherwise a
        // further read decides between the equal case and the forward case.
        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Date timestamp() {
        // Each call returns its own new Date holding the time of the call.
        return new Date();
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

    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Turns the checked exception into an unchecked one, so callers see a RuntimeException
            // whose cause has the message Failed.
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

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void compareClock() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Performs the same comparison as testClock and so can print any of the three lines.
     */
    public void probeClock() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Date nowDate() {
        return new Date();
    }

    public Date currentDate() {
        return new Date();
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same result as nowDate and currentDate: a new Date for the current instant.
     */
    public Date today() {
        return new Date();
    }

    public static void printIntro(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    public static void printNotice(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    /**
     * Prints Hello regardless of its argument.
     */
    public static void printGreeting(String args[]) {
        String greeting = "Hello";

        System.out.println(greeting);
    }

    /**
     * Runs i over 0 to 9 with an empty body, and nothing else happens.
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
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void tick() {
        // Ten empty iterations, after which the method returns.
        for (int i = 0; i < 10; i++) {
        }
    }
}
