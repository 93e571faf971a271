package kotlin.text

import com.norvenor.live.wallpapers.utils.regionMatches

class DelimiterSearch(
    @JvmField val delimiters: List<String>,
    @JvmField val ignoreCase: Boolean
) : kotlin.jvm.internal.Lambda<Pair<Int, Int>?>(2), (CharSequence, Int) -> Pair<Int, Int>? {
    /**
     * Returns the earliest index at or after startIndex where any delimiter matches, paired with
     * that string's length. Returns null if nothing matches.
     */
    override fun invoke(input: CharSequence, startIndex: Int): Pair<Int, Int>? {
        // One case-sensitive delimiter takes a plain indexOf. For example, ["--"] searched in
        // "a--b" from 0 gives (1, 2).
        val found: Pair<Int, String>? = if (!ignoreCase && delimiters.size == 1) {
            val string = delimiters.single()
            val index = input.indexOf(string, startIndex, false)
            if (index < 0) null else Pair(index, string)
        } else {
            // Otherwise every index is tried in turn. The cost grows with the input length times
            // the number of delimiters.
            var result: Pair<Int, String>? = null
            // A negative start is clamped to 0. The range includes input.length, so an empty
            // string can match at the end.
            val indices = (if (startIndex < 0) 0 else startIndex)..input.length
            if (input is String) {
                for (index in indices) {
                    // At a given index the first match in list order wins. For example, with "ab"
                    // listed before "abc", "ab" is chosen.
                    val matchingString = delimiters.firstOrNull { it.regionMatches(0, input, index, it.length, ignoreCase) }
                    if (matchingString != null) {
                        result = Pair(index, matchingString)
                        break
                    }
                }
            } else {
                for (index in indices) {
                    val matchingString = delimiters.firstOrNull { it.regionMatches(0, input, index, it.length, ignoreCase) }
                    if (matchingString != null) {
                        result = Pair(index, matchingString)
                        break
                    }
                }
            }
            result
        }
        // Report the match position together with the length of the matched string
        return found?.let { Pair(it.first, it.second.length) }
    }
}
