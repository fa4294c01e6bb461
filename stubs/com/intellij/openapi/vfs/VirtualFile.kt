// Stand-in for the host IDE's VirtualFile, which is not taken here: only the name the project reads.
package com.intellij.openapi.vfs

/**
 * This one is built from a bare name, unlike the IntelliJ Platform's VirtualFile, which is
 * abstract.
 */
class VirtualFile(val name: String)
