/*
 * Calls every declared method of the six probe classes by reflection while System.out is captured,
 * and checks each method by its kind. Static methods must print Hello, Date getters must return a
 * new object on each call, and the rest must throw exactly when the name hints at failure and
 * print a clock line exactly when the name ends in Clock.
 */
package app.debug.timing

import org.junit.Assert.*
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.reflect.Modifier
import java.util.Date

class ProbesTest {
    @Test
    fun probesPrintReturnAndThrowAsWritten() {
        val clock = setOf("Time stood still!", "Ok, time still moving forward")
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            for (cls in listOf(ClockWatcher::class.java, DateProvider::class.java, ExceptionProbe::class.java,
                GreetingPrinter::class.java, TimeAuditor::class.java, TimingProbe::class.java)) {
                val probe = cls.getDeclaredConstructor().newInstance()
                for (m in cls.declaredMethods) {
                    // The buffer is cleared per method, so each check sees only that method's
                    // output.
                    out.reset()
                    val name = m.name
                    if (Modifier.isStatic(m.modifiers)) {
                        // Static methods are invoked with a single null String array argument.
                        m.invoke(null, null as Array<String>?)
                        assertEquals(name, "Hello", out.toString().trim())
                    } else if (m.returnType == Date::class.java) {
                        // Two calls must not return the same instance.
                        assertNotSame(name, m.invoke(probe), m.invoke(probe))
                    } else {
                        val e = runCatching { m.invoke(probe) }.exceptionOrNull()
                        // runCatching yields the reflection wrapper, whose cause is what the
                        // method threw, and that exception's own cause must carry the message
                        // "Failed".
                        assertEquals(name, Regex("ail|hrow|rror").containsMatchIn(name), e?.cause?.cause?.message == "Failed")
                        // clock checks print one line; loops and throwers nothing
                        assertEquals(name, name.endsWith("Clock"), out.toString().trim() in clock)
                    }
                }
            }
        } finally {
            // Restores the console even when an assertion fails.
            System.setOut(console)
        }
    }
}
