/*
 * Lazily splits an input into the ranges between successive finder matches. It starts at the start
 * index after coerceIn and can stop early at an optional limit. hasNext and next share a state
 * flag (-1 not yet computed, 0 finished, 1 ready), so calculateNext runs once per element.
 */
package app.text

// Yields the ranges of [MatchSequence.input] that lie between the matches found by its finder.
internal class MatchRangeIterator(private val sequence: MatchSequence) : Iterator<IntRange> {
    private var state = -1
    private var nextSearch: Int
    private var lastEnd: Int
    private var nextRange: IntRange? = null
    private var matchCount = 0
    init {
        val input = sequence.input
        lastEnd = sequence.startIndex.coerceIn(0, input.length)
        nextSearch = lastEnd
    }

    private fun calculateNext() {
        if (nextSearch < 0) {
            state = 0
            nextRange = null
            return
        }
        val input = sequence.input
        val limit = sequence.limit
        // With limit 2, the first call counts 1 and searches. The second counts 2 and returns the
        // rest of the input, so at most limit ranges come out.
        if (limit > 0 && ++matchCount >= limit || nextSearch > input.length) {
            nextRange = lastEnd..input.lastIndex
            nextSearch = -1
        } else {
            val match = sequence.finder(input, nextSearch)
            if (match == null) {
                // The final range runs from the last match's end to the input's end. It is empty
                // when that match ends the input.
                nextRange = lastEnd..input.lastIndex
                nextSearch = -1
            } else {
                val (index, length) = match
                nextRange =
                    if (index <= Int.MIN_VALUE) IntRange.EMPTY
                    else lastEnd until index
                lastEnd = index + length
                // A zero-length match moves the next search on by one, so the finder is not called
                // again at the same position.
                nextSearch = lastEnd + if (length == 0) 1 else 0
            }
        }
        state = 1
    }
    override fun hasNext(): Boolean {
        if (state == -1)
            calculateNext()
        return state == 1
    }
    override fun next() : IntRange {
        if (state == -1)
            calculateNext()
        if (state == 0)
            throw NoSuchElementException()
        return (nextRange as IntRange).also {
            nextRange = null
            state = -1
        }
    }
}
