/*
 * An encoding option that carries the single charset to use.
 */
package unnamed

import java.nio.charset.Charset

data class WithCharset(val charset: Charset) : EncodingOption()
