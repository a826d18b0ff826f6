/*
 * Checks under Robolectric that PriorityMapping turns each TransportPriority into an integer and
 * back, and that bad input in either direction throws with an exact message.
 */
package app.priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import app.transport.TransportPriority;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {

    @Test
    public void mapsEachPriorityBothWays() {
        // Expected integers start at 0 and follow the declaration order of values().
        int value = 0;
        for (TransportPriority p : TransportPriority.values()) {
            assertEquals(value, PriorityMapping.priorityToValue(p));
            // The post-increment looks up the current value, then moves on to the next constant's
            // value.
            assertSame(p, PriorityMapping.priorityFromValue(value++));
        }
    }

    @Test
    public void unknownPriorityOrValueThrows() {
        // A null priority throws IllegalStateException, while an unmapped integer throws
        // IllegalArgumentException. Both messages must match word for word.
        assertEquals("PriorityMapping is missing known Priority value null",
                assertThrows(IllegalStateException.class, () -> PriorityMapping.priorityToValue(null)).getMessage());
        assertEquals("Unknown Priority for value 3",
                assertThrows(IllegalArgumentException.class, () -> PriorityMapping.priorityFromValue(3)).getMessage());
    }
}
