/*
 * Checks how SimilarityComparator orders files against a target name, that it throws on a null
 * argument, and the edge values of the similarity score.
 */
package org.jetbrains.completion.full.line.local.generation

import com.intellij.openapi.vfs.VirtualFile
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SimilarityComparatorTest {
    private val retriever = SimilarContextRetriever()

    @Test
    fun sortsMostSimilarFirst() {
        val files = listOf("README.md", "Utils.kt", "Main.kt", "MainTest.kt").map(::VirtualFile)
        val sorted = files.sortedWith(SimilarityComparator<VirtualFile>(retriever, "Main.kt"))
        // Main.kt scores 1.0, and MainTest.kt needs 4 insertions over 11 characters, giving 7/11 ≈
        // 0.64; Utils.kt needs 4 edits over 8, giving 0.5, and README.md must score lower still.
        assertEquals(listOf("Main.kt", "MainTest.kt", "Utils.kt", "README.md"), sorted.map { it.name })
    }

    @Test
    fun nullArgumentThrows() {
        val comparator = SimilarityComparator<VirtualFile>(retriever, "Main.kt")
        // A null first argument must raise NullPointerException and must not be ordered anywhere.
        assertFailsWith<NullPointerException> { comparator.compare(null, VirtualFile("Main.kt")) }
    }

    @Test
    fun similarityIsOneMinusEditDistanceOverLongerLength() {
        assertEquals(1.0, retriever.getSimilarity("Main.kt", "Main.kt"))
        // Two empty names reach the zero-length guard, so the result is 1.0 and there is no
        // division by zero.
        assertEquals(1.0, retriever.getSimilarity("", ""))
        assertEquals(0.0, retriever.getSimilarity("abc", "xyz"))
        // "kitten" to "sitting" takes 3 edits over 7 characters.
        assertEquals(1 - 3.0 / 7, retriever.getSimilarity("kitten", "sitting"))
    }
}
