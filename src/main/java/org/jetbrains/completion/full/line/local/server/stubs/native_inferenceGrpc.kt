package org.jetbrains.completion.full.line.local.server.stubs

import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import io.grpc.kotlin.StubFor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Holder for Kotlin coroutine-based client and server APIs for
 * org.jetbrains.completion.full.line.local.server.stubs.native_inference.
 */
object native_inferenceGrpcKt {
  /**
   * This must match the service name the other side registers. Clients and servers that disagree
   * on it fail each call with UNIMPLEMENTED.
   */
  const val SERVICE_NAME = "org.jetbrains.completion.full.line.local.server.stubs.native_inference"

  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    get() = native_inferenceGrpc.getServiceDescriptor()

  /**
   * The method properties below read the descriptors from native_inferenceGrpc on each access.
   * Java code reaches each through a static getter, such as getInitLogProbsMethod().
   */
  @get:JvmStatic
  val initLogProbsMethod: MethodDescriptor<OnnxNative.init_request,
          OnnxNative.init_response>
    get() = native_inferenceGrpc.getInitLogProbsMethod()

  /**
   * The Kotlin name getLogProbsMethod gives a Java getter named getGetLogProbsMethod(), which
   * matches the name used on native_inferenceGrpc.
   */
  @get:JvmStatic
  val getLogProbsMethod: MethodDescriptor<OnnxNative.get_request,
          OnnxNative.get_response>
    get() = native_inferenceGrpc.getGetLogProbsMethod()

  /**
   * The request is a prefill_request and the reply a prefill_response, each sent as a single
   * message.
   */
  @get:JvmStatic
  val prefillMethod: MethodDescriptor<OnnxNative.prefill_request,
          OnnxNative.prefill_response>
    get() = native_inferenceGrpc.getPrefillMethod()

  /**
   * A process call sends an ints message and receives a floats message. Both are single messages,
   * not streams.
   */
  @get:JvmStatic
  val processMethod: MethodDescriptor<OnnxNative.ints,
          OnnxNative.floats>
    get() = native_inferenceGrpc.getProcessMethod()

  /**
   * Both directions carry an empty message, so only the status shows whether the call succeeded.
   */
  @get:JvmStatic
  val terminateMethod: MethodDescriptor<OnnxNative.empty,
          OnnxNative.empty>
    get() = native_inferenceGrpc.getTerminateMethod()

  /**
   * The request is an empty message and the reply is a model_settings message.
   */
  @get:JvmStatic
  val getModelSettingsMethod: MethodDescriptor<OnnxNative.empty,
          OnnxNative.model_settings>
    get() = native_inferenceGrpc.getGetModelSettingsMethod()

  /**
   * The reply is an empty message, so success is signalled only by the status.
   */
  @get:JvmStatic
  val changeLoggerStateMethod: MethodDescriptor<OnnxNative.logger_request,
          OnnxNative.empty>
    get() = native_inferenceGrpc.getChangeLoggerStateMethod()

  /**
   * A stub for issuing RPCs to a(n) org.jetbrains.completion.full.line.local.server.stubs.native_inference service as suspending coroutines.
   */
  @StubFor(native_inferenceGrpc::class)
  class native_inferenceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT
  ) : AbstractCoroutineStub<native_inferenceCoroutineStub>(channel, callOptions) {
    // AbstractCoroutineStub calls this whenever a copy with changed CallOptions is needed, for
    // example a new deadline. The copy shares the channel, and the original stub keeps its own
    // options.
    override fun build(channel: Channel, callOptions: CallOptions):
        native_inferenceCoroutineStub = native_inferenceCoroutineStub(channel,
        callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend
        // The stub's callOptions, including any deadline, apply to this call. The headers default
        // is evaluated on each call, so calls never share one Metadata instance.
        fun initLogProbs(request: OnnxNative.init_request, headers: Metadata = Metadata()):
        OnnxNative.init_response = unaryRpc(
      channel,
      native_inferenceGrpc.getInitLogProbsMethod(),
      request,
      callOptions,
      headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend
        // This uses the same unary call pattern, with the get_request and get_response types.
        fun getLogProbs(request: OnnxNative.get_request, headers: Metadata = Metadata()):
        OnnxNative.get_response = unaryRpc(
      channel,
      native_inferenceGrpc.getGetLogProbsMethod(),
      request,
      callOptions,
      headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend
        // This uses the same unary call pattern, with the prefill_request and prefill_response
        // types.
        fun prefill(request: OnnxNative.prefill_request, headers: Metadata = Metadata()):
        OnnxNative.prefill_response = unaryRpc(
      channel,
      native_inferenceGrpc.getPrefillMethod(),
      request,
      callOptions,
      headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun process(request: OnnxNative.ints, headers: Metadata = Metadata()):
        OnnxNative.floats = unaryRpc(
      channel,
      native_inferenceGrpc.getProcessMethod(),
      request,
      callOptions,
      headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun terminate(request: OnnxNative.empty, headers: Metadata = Metadata()): OnnxNative.empty =
        unaryRpc(
      channel,
      native_inferenceGrpc.getTerminateMethod(),
      request,
      callOptions,
      headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend
        // An OnnxNative.empty message must still be passed as the request.
        fun getModelSettings(request: OnnxNative.empty, headers: Metadata = Metadata()):
        OnnxNative.model_settings = unaryRpc(
      channel,
      native_inferenceGrpc.getGetModelSettingsMethod(),
      request,
      callOptions,
      headers
    )

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
     * corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend
        // The reply is an empty message, so completing without an exception is the only result.
        fun changeLoggerState(request: OnnxNative.logger_request, headers: Metadata = Metadata()):
        OnnxNative.empty = unaryRpc(
      channel,
      native_inferenceGrpc.getChangeLoggerStateMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Base class for the server implementation of the service native_inference.
   */
  abstract class native_inferenceCoroutineImplBase(coroutineContext: CoroutineContext =
      EmptyCoroutineContext) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for org.jetbrains.completion.full.line.local.server.stubs.native_inference.init_log_probs.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun initLogProbs(request: OnnxNative.init_request): OnnxNative.init_response = throw
        /**
         * This default is what a client sees for any method the subclass does not override. The
         * description uses the snake_case name from the service definition, not the Kotlin name.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method org.jetbrains.completion.full.line.local.server.stubs.native_inference.init_log_probs is unimplemented"))

    /**
     * Returns the response to an RPC for org.jetbrains.completion.full.line.local.server.stubs.native_inference.get_log_probs.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun getLogProbs(request: OnnxNative.get_request): OnnxNative.get_response = throw
        /**
         * Until overridden, this fails with UNIMPLEMENTED, which the client stub raises as a
         * StatusException.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method org.jetbrains.completion.full.line.local.server.stubs.native_inference.get_log_probs is unimplemented"))

    /**
     * Returns the response to an RPC for org.jetbrains.completion.full.line.local.server.stubs.native_inference.prefill.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun prefill(request: OnnxNative.prefill_request): OnnxNative.prefill_response = throw
        /**
         * Until overridden, this fails with UNIMPLEMENTED, which the client stub raises as a
         * StatusException.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method org.jetbrains.completion.full.line.local.server.stubs.native_inference.prefill is unimplemented"))

    /**
     * Returns the response to an RPC for org.jetbrains.completion.full.line.local.server.stubs.native_inference.process.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun process(request: OnnxNative.ints): OnnxNative.floats = throw
        /**
         * Until overridden, this fails with UNIMPLEMENTED, which the client stub raises as a
         * StatusException.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method org.jetbrains.completion.full.line.local.server.stubs.native_inference.process is unimplemented"))

    /**
     * Returns the response to an RPC for org.jetbrains.completion.full.line.local.server.stubs.native_inference.terminate.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun terminate(request: OnnxNative.empty): OnnxNative.empty = throw
        /**
         * Until overridden, this fails with UNIMPLEMENTED, which the client stub raises as a
         * StatusException.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method org.jetbrains.completion.full.line.local.server.stubs.native_inference.terminate is unimplemented"))

    /**
     * Returns the response to an RPC for org.jetbrains.completion.full.line.local.server.stubs.native_inference.get_model_settings.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun getModelSettings(request: OnnxNative.empty):
        OnnxNative.model_settings = throw
        /**
         * Until overridden, this fails with UNIMPLEMENTED, which the client stub raises as a
         * StatusException.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method org.jetbrains.completion.full.line.local.server.stubs.native_inference.get_model_settings is unimplemented"))

    /**
     * Returns the response to an RPC for org.jetbrains.completion.full.line.local.server.stubs.native_inference.change_logger_state.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun changeLoggerState(request: OnnxNative.logger_request): OnnxNative.empty = throw
        /**
         * Until overridden, this fails with UNIMPLEMENTED, which the client stub raises as a
         * StatusException.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method org.jetbrains.completion.full.line.local.server.stubs.native_inference.change_logger_state is unimplemented"))

    /**
     * Every one of the seven methods must be added here. The builder checks the added methods
     * against the service descriptor, and build() throws if any descriptor method is missing or
     * was never declared there. The references such as ::initLogProbs are bound to this instance,
     * so a subclass override is what gets called. Any method left without an override still
     * answers UNIMPLEMENTED. All handlers run in the same context that was passed to the
     * constructor.
     */
    final override fun bindService(): ServerServiceDefinition =
        builder(native_inferenceGrpc.getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
        context = this.context,
        descriptor = native_inferenceGrpc.getInitLogProbsMethod(),
        implementation = ::initLogProbs
      ))
      .addMethod(unaryServerMethodDefinition(
        context = this.context,
        descriptor = native_inferenceGrpc.getGetLogProbsMethod(),
        implementation = ::getLogProbs
      ))
      .addMethod(unaryServerMethodDefinition(
        context = this.context,
        descriptor = native_inferenceGrpc.getPrefillMethod(),
        implementation = ::prefill
      ))
      .addMethod(unaryServerMethodDefinition(
        context = this.context,
        descriptor = native_inferenceGrpc.getProcessMethod(),
        implementation = ::process
      ))
      .addMethod(unaryServerMethodDefinition(
        context = this.context,
        descriptor = native_inferenceGrpc.getTerminateMethod(),
        implementation = ::terminate
      ))
      .addMethod(unaryServerMethodDefinition(
        context = this.context,
        descriptor = native_inferenceGrpc.getGetModelSettingsMethod(),
        implementation = ::getModelSettings
      ))
      .addMethod(unaryServerMethodDefinition(
        context = this.context,
        descriptor = native_inferenceGrpc.getChangeLoggerStateMethod(),
        implementation = ::changeLoggerState
      ))
      .build()
  }
}
