/*
 * Checks kj's shared instance through its accessors and the lx2 registry, what its u dispatch
 * returns for method codes 1 and 3 to 7, and that y rejects a null second argument.
 */
package d.c.b.b.f.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J14: the kj message's dispatch and setters. */
public class kjTest {

    @Test
    public void dispatchAnswersAsItsCommentsSay() {
        kj instance = kj.v();
        assertSame(instance, kj.w());
        assertSame(instance, lx2.defaultInstances.get(kj.class));
        assertEquals((byte) 1, instance.u(1, null, null));
        // Code 3 is expected to return an az2 whose defaultInstance is the shared instance.
        assertSame(instance, ((az2) instance.u(3, null, null)).defaultInstance);
        Object fresh = instance.u(4, null, null);
        assertTrue(fresh instanceof kj);
        assertNotSame(instance, fresh);
        assertTrue(instance.u(5, null, null) instanceof jj);
        // Codes 4 and 6 differ: 4 gives a new kj, while 6 gives the shared one.
        assertSame(instance, instance.u(6, null, null));
        assertNull(instance.u(7, null, null));
        assertThrows(NullPointerException.class, () -> kj.y((kj) fresh, null));
    }
}
