/*
 * Starts NativeInferenceServer on a free port and checks over a real gRPC channel that each
 * method's reply follows from what was sent; a service that overrides nothing must answer
 * UNIMPLEMENTED. Every server and channel is recorded as it is made, so the after-test hook shuts
 * them all down even when an assertion fails first.
 */
package org.jetbrains.completion.full.line.local.server

import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder
import io.grpc.Server
import io.grpc.ServerBuilder
import io.grpc.Status
import io.grpc.StatusException
import kotlinx.coroutines.runBlocking
import org.jetbrains.completion.full.line.local.server.stubs.OnnxNative
import org.jetbrains.completion.full.line.local.server.stubs.native_inferenceGrpcKt
import java.util.concurrent.TimeUnit
import kotlin.math.ln
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class NativeInferenceTest {
    private val channels = mutableListOf<ManagedChannel>()
    private val servers = mutableListOf<Server>()

    /**
     * Records the server and the new channel before it returns, so close() can reach both.
     */
    private fun stubFor(server: Server): native_inferenceGrpcKt.native_inferenceCoroutineStub {
        servers += server
        val channel = ManagedChannelBuilder.forAddress("localhost", server.port).usePlaintext().build()
        channels += channel
        return native_inferenceGrpcKt.native_inferenceCoroutineStub(channel)
    }

    @AfterTest
    fun close() {
        channels.forEach { it.shutdownNow() }
        servers.forEach { it.shutdownNow() }
    }

    @Test
    fun everyMethodAnswersFromWhatWasSent() = runBlocking {
        // Port 0 lets the system pick a free port, and server.port reports the one chosen; the
        // vocabulary has 4 tokens.
        val server = NativeInferenceServer(4).start(0)
        val stub = stubFor(server)
        val empty = OnnxNative.empty.getDefaultInstance()
        fun near(expected: Double, actual: Float) = assertEquals(expected.toFloat(), actual, 1e-6f)

        assertEquals(4, stub.getModelSettings(empty).vocabSize)
        stub.changeLoggerState(OnnxNative.logger_request.newBuilder().setEnabled(false).build())
        // prefill replaces the held sequence with [3, 3] and reports 2 tokens cached.
        assertEquals(2, stub.prefill(OnnxNative.prefill_request.newBuilder().addAllContext(listOf(3, 3)).build()).cached)

        val init = stub.initLogProbs(OnnxNative.init_request.newBuilder().addAllContext(listOf(1, 1, 2)).build())
        assertEquals(4, init.logProbsCount)
        // The sequence is now [1, 1, 2]: token 1 appears twice, giving (2+1)/(3+4) = 3/7, and
        // token 3 never appears, giving 1/7.
        near(ln(3.0 / 7), init.getLogProbs(1))
        near(ln(1.0 / 7), init.getLogProbs(3))

        val next = stub.getLogProbs(OnnxNative.get_request.newBuilder().addIds(2).build())
        // Appending 2 gives [1, 1, 2, 2], so token 2 scores (2+1)/(4+4) = 3/8.
        near(ln(3.0 / 8), next.getLogProbs(2))

        // process scores only [0]: (1+1)/(1+4) = 2/5. The next getLogProbs appends 0 to the held
        // sequence, making five tokens, so token 1 scores (2+1)/(5+4) = 3/9.
        val processed = stub.process(OnnxNative.ints.newBuilder().addAllValues(listOf(0)).build())
        near(ln(2.0 / 5), processed.getValues(0))
        // process leaves the held sequence [1, 1, 2, 2] alone.
        near(ln(3.0 / 9), stub.getLogProbs(OnnxNative.get_request.newBuilder().addIds(0).build()).getLogProbs(1))

        stub.terminate(empty)
        // terminate shuts the server down; awaitTermination returns true only if it has stopped
        // within 10 seconds.
        assertTrue(server.awaitTermination(10, TimeUnit.SECONDS))
    }

    @Test
    fun baseWithoutOverridesAnswersUnimplemented() = runBlocking {
        // The anonymous subclass overrides nothing, so every call falls through to the generated
        // base methods.
        val base = object : native_inferenceGrpcKt.native_inferenceCoroutineImplBase() {}
        // Passing the server through stubFor makes sure close() shuts it down along with its
        // channel.
        val stub = stubFor(ServerBuilder.forPort(0).addService(base).build().start())
        val e = assertFailsWith<StatusException> { stub.getModelSettings(OnnxNative.empty.getDefaultInstance()) }
        assertEquals(Status.Code.UNIMPLEMENTED, e.status.code)
    }
}
