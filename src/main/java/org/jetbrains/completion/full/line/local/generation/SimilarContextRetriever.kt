/*
 * Scores how alike two names are from their Levenshtein edit distance, filling the table one row
 * at a time and keeping only the previous row.
 */
package org.jetbrains.completion.full.line.local.generation

class SimilarContextRetriever {
    /**
     * 1 - (Levenshtein distance of a and b) / (length of the longer one): 1.0 for equal names,
     * 0.0 for names with nothing in common.
     */
    fun getSimilarity(a: String, b: String): Double {
        val longer = maxOf(a.length, b.length)
        if (longer == 0) return 1.0
        // Row zero holds the cost of building each prefix of b from nothing: 0, 1, …, b.length.
        var previous = IntArray(b.length + 1) { it }
        for (i in a.indices) {
            val current = IntArray(b.length + 1)
            current[0] = i + 1
            for (j in b.indices) {
                val substitution = previous[j] + if (a[i] == b[j]) 0 else 1
                // These are deletion, insertion and substitution in turn; "ab" against "ac" ends
                // at distance 1, giving 1 - 1/2 = 0.5.
                current[j + 1] = minOf(previous[j + 1] + 1, current[j] + 1, substitution)
            }
            previous = current
        }
        return 1 - previous[b.length].toDouble() / longer
    }
}
