/*
 * The input that MatchRangeIterator splits, where it starts, how many ranges it may give at most
 * (0 for no limit) and the finder that returns the next match's index and length from a position,
 * or null. Iterating it gives the ranges between the matches.
 */
package app.text

internal class MatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val finder: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchRangeIterator(this)
}
