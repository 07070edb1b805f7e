/*
 * Gathers helpers that keep no state. Failure methods always throw a RuntimeException that wraps
 * an Exception with the message Failed. Clock methods read System.currentTimeMillis up to three
 * times and print one of three lines, and Date methods return a new Date each call. Static methods
 * print Hello whatever args holds, and loop methods count to ten with empty bodies.
 */
package app.debug.timing;

import java.util.Date;

public class ExceptionProbe {

  public void failFast() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // The checked exception is caught right after it is thrown and wrapped, so callers need no
      // catch or throws clause. The method never returns normally.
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

  public void testClock() {
    long now = System.currentTimeMillis();

    // For example, with now at 5000, a second read of 5000 fails this test, and if the third read
    // is also 5000 the stood-still line prints.
    if (System.currentTimeMillis() < now)
      System.out.println("Time travelling, woo hoo!");
    else if (System.currentTimeMillis() == now)
      System.out.println("Time stood still!");
    else
      System.out.println("Ok, time still moving forward");
  }

  public Date timestamp() {
    // Builds a new Date from the current time at each call.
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

  /**
   * Like failFast, this always throws a RuntimeException caused by an Exception with the message
   * Failed.
   */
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

  public void forceFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date nowDate() {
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

  public Date currentDate() {
    return new Date();
  }

  /**
   * Any caller must expect a RuntimeException on every call.
   */
  public void rethrowFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Same three-way check as testClock, with the clock sampled anew for each comparison.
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

  /**
   * Does not read args, and writes Hello followed by a line break.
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

  /**
   * Loops ten times with nothing in the body and returns normally.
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
    for (int i = 0; i < 10; i++) {
    }
  }

  public void warmUp() {
    // The last of several loop methods here that each do ten empty iterations.
    for (int i = 0; i < 10; i++) {
    }
  }
}
