// The IDE's part: creates the project's classes and sets each job going.
package org.jetbrains.completion.full.line.local

import com.google.protobuf.MessageOrBuilder
import com.google.protobuf.TextFormat
import com.intellij.openapi.vfs.VirtualFile
import io.grpc.ManagedChannelBuilder
import io.grpc.StatusException
import kotlinx.coroutines.runBlocking
import org.jetbrains.completion.full.line.local.generation.SimilarContextRetriever
import org.jetbrains.completion.full.line.local.generation.SimilarityComparator
import org.jetbrains.completion.full.line.local.server.stubs.OnnxNative
import org.jetbrains.completion.full.line.local.server.stubs.native_inferenceGrpcKt
import kotlin.system.exitProcess

/**
 * Prints the method name and the reply as protobuf text format joined onto one line, so each reply
 * takes exactly one output line.
 */
private fun show(method: String, reply: MessageOrBuilder) = println("$method: " + TextFormat.printer().emittingSingleLine(true).printToString(reply))

/**
 * The first argument picks the job: "sort" ranks file names by likeness to args[1], "infer" talks
 * to the inference service on localhost at port args[1], and anything else, or no argument, prints
 * the usage line.
 */
fun main(args: Array<String>) {
    when (args.firstOrNull()) {
        "sort" -> {
            val retriever = SimilarContextRetriever()
            val fileName = args[1]
            // Every argument after the target becomes a VirtualFile holding only its name; the
            // test shows the comparator puts the most similar name first, and each output line
            // gives the name with its score.
            args.drop(2).map(::VirtualFile).sortedWith(SimilarityComparator<VirtualFile>(retriever, fileName))
                .forEach { println("${it.name} ${retriever.getSimilarity(it.name, fileName)}") }
        }
        "infer" -> {
            val channel = ManagedChannelBuilder.forAddress("localhost", args[1].toInt()).usePlaintext().build()
            val stub = native_inferenceGrpcKt.native_inferenceCoroutineStub(channel)
            val ids = args.drop(2).map(String::toInt)
            val empty = OnnxNative.empty.getDefaultInstance()
            try {
                // The calls run in this order because the server keeps a token sequence between
                // them: initLogProbs replaces it with ids, and getLogProbs then extends it with
                // the likeliest token.
                runBlocking {
                    show("getModelSettings", stub.getModelSettings(empty))
                    show("changeLoggerState", stub.changeLoggerState(OnnxNative.logger_request.newBuilder().setEnabled(true).build()))
                    show("prefill", stub.prefill(OnnxNative.prefill_request.newBuilder().addAllContext(ids).build()))
                    val init = stub.initLogProbs(OnnxNative.init_request.newBuilder().addAllContext(ids).build())
                    show("initLogProbs", init)
                    // The index of the largest log probability is the token id, so [-2.0, -0.8,
                    // -1.5] gives 1; an empty list makes maxBy throw NoSuchElementException, which
                    // the catch below does not handle.
                    val likeliest = init.logProbsList.withIndex().maxBy { it.value }.index
                    show("getLogProbs($likeliest)", stub.getLogProbs(OnnxNative.get_request.newBuilder().addIds(likeliest).build()))
                    show("process", stub.process(OnnxNative.ints.newBuilder().addAllValues(ids).build()))
                    show("terminate", stub.terminate(empty))
                }
            } catch (e: StatusException) {
                // A gRPC status error from any call prints its code and description and ends the
                // process with exit code 1.
                System.err.println("failed: ${e.status.code} ${e.status.description}")
                exitProcess(1)
            } finally {
                channel.shutdownNow()
            }
        }
        else -> System.err.println("usage: sort FILE NAME... | infer PORT ID...")
    }
}
