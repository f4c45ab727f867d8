// Stand-in for the unidentified string helper util.TextJoiner (not served from any registry):
// only the member this app calls.
package util

object TextJoiner {

    /** Joins the given pieces in order with no separator, e.g. ["0", "5"] gives "05". */
    @JvmStatic
    fun join(parts: Array<String>): String? {
        val builder = StringBuilder()
        for (part in parts) {
            builder.append(part)
        }
        return builder.toString()
    }
}
