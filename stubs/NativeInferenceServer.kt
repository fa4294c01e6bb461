// Stand-in for the native inference server, an outside program that runs an ONNX model whose weights
// can't be had here. Its "model" is add-one token counts over the sequence it holds; every reply is
// computed from the requests.
package org.jetbrains.completion.full.line.local.server

import io.grpc.Server
import io.grpc.ServerBuilder
import org.jetbrains.completion.full.line.local.server.stubs.OnnxNative
import org.jetbrains.completion.full.line.local.server.stubs.native_inferenceGrpcKt
import kotlin.math.ln

class NativeInferenceServer(private val vocabSize: Int) : native_inferenceGrpcKt.native_inferenceCoroutineImplBase() {
    private val tokens = mutableListOf<Int>()
    private var logging = false
    private lateinit var server: Server

    fun start(port: Int): Server = ServerBuilder.forPort(port).addService(this).build().start().also { server = it }

    // log p(t) = ln((count of t + 1) / (sequence length + vocabSize)) for each token t of the vocabulary.
    private fun logProbs(sequence: List<Int>): List<Float> =
        (0 until vocabSize).map { t -> ln((sequence.count { it == t } + 1).toDouble() / (sequence.size + vocabSize)).toFloat() }

    private fun log(method: String, size: Int) {
        if (logging) System.err.println("$method: $size tokens in, ${tokens.size} held")
    }

    override suspend fun prefill(request: OnnxNative.prefill_request): OnnxNative.prefill_response {
        tokens.clear()
        tokens.addAll(request.contextList)
        log("prefill", request.contextCount)
        return OnnxNative.prefill_response.newBuilder().setCached(tokens.size).build()
    }

    override suspend fun initLogProbs(request: OnnxNative.init_request): OnnxNative.init_response {
        tokens.clear()
        tokens.addAll(request.contextList)
        log("initLogProbs", request.contextCount)
        return OnnxNative.init_response.newBuilder().addAllLogProbs(logProbs(tokens)).build()
    }

    override suspend fun getLogProbs(request: OnnxNative.get_request): OnnxNative.get_response {
        tokens.addAll(request.idsList)
        log("getLogProbs", request.idsCount)
        return OnnxNative.get_response.newBuilder().addAllLogProbs(logProbs(tokens)).build()
    }

    override suspend fun process(request: OnnxNative.ints): OnnxNative.floats {
        log("process", request.valuesCount)
        return OnnxNative.floats.newBuilder().addAllValues(logProbs(request.valuesList)).build()
    }

    override suspend fun getModelSettings(request: OnnxNative.empty): OnnxNative.model_settings {
        log("getModelSettings", 0)
        return OnnxNative.model_settings.newBuilder().setVocabSize(vocabSize).build()
    }

    override suspend fun changeLoggerState(request: OnnxNative.logger_request): OnnxNative.empty {
        logging = request.enabled
        log("changeLoggerState", 0)
        return OnnxNative.empty.getDefaultInstance()
    }

    // The shutdown lets this call finish its reply, then the server stops.
    override suspend fun terminate(request: OnnxNative.empty): OnnxNative.empty {
        log("terminate", 0)
        server.shutdown()
        return OnnxNative.empty.getDefaultInstance()
    }
}

// Arguments: port (0 picks a free one) and vocabulary size.
fun main(args: Array<String>) {
    val server = NativeInferenceServer(args[1].toInt()).start(args[0].toInt())
    println("listening on port ${server.port}")
    server.awaitTermination()
}
