/*
 * Contains stateless helpers. Static methods print Hello to standard output, and Date methods
 * return a new Date for the current time. Failure methods always throw a RuntimeException built
 * around an Exception with the message Failed. Clock methods print one of three lines depending on
 * how repeated calls to System.currentTimeMillis compare, and loop methods run ten iterations with
 * empty bodies. None of them touches a field or calls another method here.
 */
package app.debug.timing;

import java.util.Date;

public class TimingProbe {

  /**
   * args is never read, so null or an empty array is accepted.
   */
  public static void printWelcome(String args[]) {
    String greeting = "Hello";

    System.out.println(greeting);
  }

  public void failFast() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // Callers get an unchecked RuntimeException; its getCause is the Exception with the message
      // Failed.
      throw new RuntimeException(e);
    }
  }

  /**
   * Every call creates a separate Date set to the current instant.
   */
  public Date timestamp() {
    return new Date();
  }

  public void testClock() {
    long now = System.currentTimeMillis();

    // The clock is read again for each test. With now at 700, reads of 700 and then 700 print the
    // stood-still line, while reads of 700 and then 701 print the forward line.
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

  public void throwWrapped() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void raiseFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void forceFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void rethrowFailure() {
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

  /**
   * Completes only by throwing the wrapped exception, like the other failure methods here.
   */
  public void abortWithError() {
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

  public Date currentDate() {
    return new Date();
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

  public void probeClock() {
    long now = System.currentTimeMillis();

    if (System.currentTimeMillis() < now)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis() == now)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  public Date today() {
    return new Date();
  }

  /**
   * No path returns normally; each call throws a RuntimeException caused by an Exception with the
   * message Failed.
   */
  public void signalFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static void printBanner(String args[]) {
    String greeting = "Hello";

    System.out.println(greeting);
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
   * Prints a single Hello line whatever is passed.
   */
  public static void printGreeting(String args[]) {
    String greeting = "Hello";

    System.out.println(greeting);
  }

  /**
   * Iterates i from 0 to 9 with nothing in the body.
   */
  public void idle() {
    for (int i = 0; i < 10; i++) {
    }
  }

  public void spin() {
    // Ten empty iterations, after which the method returns with nothing changed.
    for (int i = 0; i < 10; i++) {
    }
  }
}
