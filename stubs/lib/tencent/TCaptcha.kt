// Stand-in for Tencent's captcha service, an outside service with no SDK on Maven Central: the check a
// person passes on the captcha page. A passed check gives what the service gives, a ticket and a random
// string, which the app sends to its own server (tencent-captcha-validate) for a captcha token.
package tencent

import java.util.UUID

object TCaptcha {
    /** What a passed check returns. */
    class Result(val ticket: String, val randstr: String)

    /** The person has passed the check. */
    fun verify(): Result =
        Result(UUID.randomUUID().toString(), UUID.randomUUID().toString().replace("-", "").substring(0, 8))
}
