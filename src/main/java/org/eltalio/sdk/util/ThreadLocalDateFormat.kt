package org.eltalio.sdk.util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

//SimpleDateFormat class is inherently not thread-safe and thus must be synchronized externally.
//The Date format returned here can be accessed from multiple threads without any synchronization.
class ThreadLocalDateFormat(private val format: String) : ThreadLocal<DateFormat>() {
    override fun initialValue(): DateFormat {
        // SimpleDateFormat checks the pattern here, so a bad pattern throws
        // IllegalArgumentException the first time get is called on each thread.
        return SimpleDateFormat(format).apply {
            // Uses UTC so results do not depend on the device's time zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    override fun get(): DateFormat {
        // initialValue never returns null, so this never throws, and callers get a non-null
        // DateFormat.
        return super.get()!!
    }
}
