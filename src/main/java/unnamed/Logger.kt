/*
 * Sends tagged messages either to logcat or to CrashReporter, depending on the level and mode set
 * by init. A call is handled only when the configured level equals its own level exactly (INFO for
 * i, DEBUG for d), so the default level 0 drops everything until init runs. In simple mode the
 * event and any payload are printed to logcat; otherwise they are reported as an event.
 */
package unnamed

import android.util.Log

object Logger {
    private var level = 0
    private var simpleMode = false

    @JvmStatic
    fun init(level: Int, simpleMode: Boolean) {
        Logger.level = level
        Logger.simpleMode = simpleMode
    }

    fun i(tag: String, event: String) {
        i(tag, event, null)
    }

    @JvmStatic
    fun i(tag: String, event: String, o: Any?) {
        if (level == Log.INFO) {
            if (simpleMode) {
                Log.println(level, tag, event)
                logLongMessage(tag, o)
            } else {
                reportEvent(tag, event, o)
            }
        }
    }

    @JvmStatic
    fun d(tag: String, event: String, o: Any?) {
        if (level == Log.DEBUG) {
            if (simpleMode) {
                Log.println(level, tag, event)
                logLongMessage(tag, o)
            } else {
                reportEvent(tag, event, o)
            }
        }
    }

    private fun reportEvent(tag: String, event: String, o: Any?) {
        // With a payload, the bare event goes out with it; without one the tag is prefixed, so tag
        // "Map" and event "load" become "Map-load".
        if (o != null) {
            CrashReporter.Companion.report(event, o)
        } else {
            CrashReporter.Companion.report("$tag-$event", null)
        }
    }

    // Logs the message line by line, splitting lines longer than the chunk size
    private fun logLongMessage(tag: String, o: Any?) {
        if (o != null) {
            val message: String
            if (o is Throwable) {
                message = Log.getStackTraceString(o)
            } else {
                message = o.toString()
            }
            var start = 0
            val maxChunkSize = 4000
            val total = message.length
            // Each line is printed separately, and a line longer than 4000 characters is cut into
            // pieces. For example, a single 9000-character line prints ranges 0–4000, 4000–8000
            // and 8000–9000.
            while (start < total) {
                var nextNewline = message.indexOf('\n', start)
                if (nextNewline == -1) {
                    nextNewline = total
                }
                while (true) {
                    val length = Math.min(nextNewline, start + maxChunkSize)
                    val chunk = message.substring(start, length)
                    Log.println(level, tag, chunk)
                    start = length
                    if (start >= nextNewline) break
                }
                // Steps past the newline itself so that the next line starts after it.
                start++
            }
        }
    }

}
