/*
 * Sorts items by how closely each VirtualFile name scores against one fixed file name, using
 * SimilarContextRetriever.
 */
package org.jetbrains.completion.full.line.local.generation

import com.intellij.openapi.vfs.VirtualFile

// Orders files by descending name similarity to fileName.
class SimilarityComparator<T>(private val retriever: SimilarContextRetriever, private val fileName: String) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        // Swapping b and a puts higher scores first: if a scores above b, the result is negative.
        // Any argument that is not a VirtualFile throws ClassCastException.
        return compareValues(retriever.getSimilarity((b as VirtualFile).name, fileName), retriever.getSimilarity((a as VirtualFile).name, fileName))
    }
}
