package events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventTest {
    /** An event's content is handed out once; a second observer (or a redelivery) gets null. */
    @Test
    fun contentIsHandedOutOnce() {
        val event = Event(true)
        assertEquals(true, event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
    }
}
