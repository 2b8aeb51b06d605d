/*
 * A multi-purpose handler: each constructor sets a kind and fills three untyped slots (state,
 * cache and owner), and each method casts those slots to the types it needs, so a method works
 * only on an object built by the matching constructor. The methods build a device snapshot, create
 * an installation over REST, cache config payloads by name and by key, resolve a database file
 * path, queue telemetry and model-load events, send a binder transaction, chain model-load tasks,
 * and handle network upload responses. Only onNetworkResponse and toString branch on kind; the
 * other methods depend only on what the slots hold.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;

import j$.util.concurrent.ConcurrentHashMap;
import j$.util.concurrent.ConcurrentMap$_EL;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class ModelTaskHandler
        implements Component, SnapshotSource, RemoteInvocation, TaskContinuation, NetworkResponseListener,
        InstallationRequest {
    public static ModelTaskHandler instance;
    /**
     * Chooses the branch in onNetworkResponse and toString; it is fixed once by the constructor.
     */
    public final int kind;
    /**
     * The meaning of state, cache and owner depends on the constructor: for example a flag, an app
     * id, a MeasurementCore or a tag string.
     */
    public Object state;
    public Object cache;
    public Object owner;

    /**
     * Sets up kind 10 for storeBytes. state is the flag that installs a hook once, cache maps
     * names to payload bytes, and owner maps keys to sorted NamedBytes holders.
     */
    public ModelTaskHandler() {
        this.kind = 10;
        this.state = new AtomicBoolean(false);
        new ConcurrentHashMap<>();
        this.cache = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        this.owner = new ConcurrentHashMap<>();
    }

    public ModelTaskHandler(Object state, Object cache, Object owner, int kind) {
        this.kind = kind;
        this.state = state;
        this.cache = cache;
        this.owner = owner;
    }

    /**
     * The form used for upload responses: state holds the app id, cache the queue entry or batch,
     * owner the UploadManager, and kind picks the onNetworkResponse branch.
     */
    public ModelTaskHandler(UploadManager uploader, String appId, Object data, int kind) {
        this.kind = kind;
        this.state = appId;
        this.cache = data;
        this.owner = uploader;
    }

    /**
     * Leaves all slots null for the caller to fill, as logModelLoad does with kind 9.
     */
    public ModelTaskHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 3, used by logLoadEvent: owner holds the last send time, where -1 means nothing has
     * been sent yet, and cache is the telemetry client.
     */
    public ModelTaskHandler(Context ctx, MeasurementCore core) {
        this.kind = 3;
        this.owner = new AtomicLong(-1L);
        TelemetryConfig settings = new TelemetryConfig("measurement:api");
        this.cache = new TelemetryClient(ctx, TelemetryClient.API, settings, ClientSettings.DEFAULT);
        this.state = core;
    }

    /**
     * Kind 7, used by getDatabaseFile: cache and owner are suppliers built by Memoizer.memoize
     * from the payload and the name.
     */
    public ModelTaskHandler(ConfigPayload payload, String name) {
        this.kind = 7;
        this.state = Defaults.EMPTY;
        this.cache = Memoizer.memoize(new ValueNode(22, this, payload));
        this.owner = Memoizer.memoize(new ValueNode(21, this, name));
    }

    /**
     * Kind 2, used by toString: owner and cache refer to the same node, whose next chain is
     * printed, and state is the tag.
     */
    public ModelTaskHandler(String str) {
        this.kind = 2;
        this.owner = new ValueNode(10, false);
        this.cache = (ValueNode) this.owner;
        this.state = str;
    }

    @Override
    public Object buildSnapshot() {
        // state and cache must both be SnapshotSources and owner a ContextModule; the second
        // snapshot serves as the clock.
        Object config = ((SnapshotSource) this.state).buildSnapshot();
        TimeSource clock = (TimeSource) ((SnapshotSource) this.cache).buildSnapshot();
        Context ctx = ((ContextHolder) ((ContextModule) this.owner).holder).context;
        return new DeviceSnapshot((SnapshotConfig) config, clock, ctx);
    }

    /**
     * Posts a create-installation request. A complete reply stores the new id, refresh token, auth
     * token and absolute expiry on the service and returns true. A null body returns false without
     * reporting anything, and an unparsable or incomplete reply reports an RpcError and returns
     * false.
     */
    @Override
    public boolean fetchInstallationId() {
        try {
            InstallationsClient service = (InstallationsClient) this.state;
            InstallationId cached = (InstallationId) this.cache;
            // owner is both the source of the error sink and the timer handed to post.
            RequestTimer handlerCallback = (RequestTimer) this.owner;
            ErrorSink callback = handlerCallback.errorSink;
            EventRecorder info = service.recorder;
            String baseUrl = service.baseUrl;
            ApiCredentials credentials = service.credentials;
            String url = baseUrl + "/projects/PROJECT_NUMBER/installations";
            HeadersBuilder headers = new HeadersBuilder(1);
            headers.add("x-goog-api-key", credentials.apiKey);
            Headers requestHeaders = headers.build();
            String body = Texts.concat("{fid: '", cached.value,
                    "', appId: 'APP_ID', authVersion: 'FIS_v2', sdkVersion: 'o:a:mlkit:1.0.0'}");
            // Wall-clock time is taken before the request, so the expiry counts from when the call
            // began rather than from when the reply arrived.
            long startBaseTime = System.currentTimeMillis();
            // The timer covers only the post call, and the finally block records it whatever the
            // outcome.
            RequestTimer startTime = new RequestTimer();
            startTime.start();
            String responseBody = service.post(requestHeaders, url, body, handlerCallback, startTime);
            startTime.stop();
            try {
                // A null body sets no error on the timer, but the finally block still records the
                // attempt.
                if (responseBody == null) {
                    return false;
                }
                JsonMap json;
                try {
                    // Parse errors and the listed exceptions all become
                    // RPC_RETURNED_MALFORMED_RESULT, reported both on the timer and to the error
                    // sink.
                    json = JsonTool.parse(responseBody).asObject();
                } catch (IllegalStateException | NullPointerException | JsonFormatError e) {
                    Log.e("MLKitFbInstsRestClient",
                            "Error parsing JSON object returned from <" + url + ">:\n" + responseBody, e);
                    RpcError resultType = RpcError.RPC_RETURNED_MALFORMED_RESULT;
                    startTime.setError(resultType);
                    callback.report(resultType);
                    return false;
                }
                try {
                    String name = json.get("name").asString();
                    InstallationId fidResponse = new InstallationId(json.get("fid").asString());
                    String refreshToken = json.get("refreshToken").asString();
                    // authToken is read from the raw entries map; if the key is missing this gives
                    // null, and the NullPointerException on the next line is caught below as an
                    // invalid result.
                    JsonMap authToken = (JsonMap) json.entries.get("authToken");
                    String token = authToken.get("token").asString();
                    String tokenExpiresIn = authToken.get("expiresIn").asString();
                    // "expiresIn" is given in seconds with an "s" suffix
                    long expiry = Long.parseLong(tokenExpiresIn.replaceFirst("s$", "")) * 1000L + startBaseTime;
                    Log.i("MLKitFbInstsRestClient", "installation name: " + name);
                    Log.d("MLKitFbInstsRestClient", "fid: " + fidResponse.value);
                    Log.d("MLKitFbInstsRestClient", "refresh_token: <redacted>");
                    Log.d("MLKitFbInstsRestClient", "auth token: <redacted>");
                    Log.d("MLKitFbInstsRestClient", "auth token expires in: ".concat(tokenExpiresIn));
                    Log.d("MLKitFbInstsRestClient", "auth token expiry: " + expiry);
                    // Only a reply in which every field was read replaces the service's
                    // installation state.
                    service.installation = new InstallationState(fidResponse, refreshToken, token, expiry);
                    return true;
                } catch (IllegalStateException | NullPointerException | ClassCastException e) {
                    Log.e("MLKitFbInstsRestClient",
                            "Error traversing JSON object returned from url <" + url + ">:\nraw json:\n"
                                    + responseBody + "\nparsed json:\n" + json.toString(), e);
                    RpcError resultType = RpcError.RPC_RETURNED_INVALID_RESULT;
                    startTime.setError(resultType);
                    callback.report(resultType);
                    return false;
                }
            } finally {
                // Runs on every path, including early returns and exceptions, so every attempt is
                // recorded with its timer.
                info.record(EventName.INSTALLATION_ID_FIS_CREATE_INSTALLATION, startTime);
            }
        } catch (Throwable thrown) {
            // The throwable, checked or not, is rethrown unchanged and without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Stores the payload under name in cache and adds name to every key's sorted holder in owner,
     * using lock-free retry loops instead of locks. It needs the slot types set by the default
     * constructor.
     */
    public void storeBytes(ConfigPayload result, Set kv, String name) {
        // getAndSet flips the flag on the first call that has a non-empty key set, so this handler
        // adds the hook only once.
        if (!kv.isEmpty() && !((AtomicBoolean) this.state).getAndSet(true)) {
            // Double-checked creation: the class lock ensures only one thread builds the shared
            // registry.
            if (HookRegistry.instance == null) {
                synchronized (HookRegistry.class) {
                    if (HookRegistry.instance == null) {
                        HookRegistry.instance = new HookRegistry();
                    }
                }
            }
            HookRegistry registry = HookRegistry.instance;
            RegistryHook hook = new RegistryHook(13);
            // Index 0 places this hook ahead of any hooks already registered.
            registry.hooks.add(0, hook);
        }

        byte[] payload = result.toBytes();

        ConcurrentHashMap bytesCache = (ConcurrentHashMap) this.cache;
        // On API 24 and above, compute merges the payload; older levels use the putIfAbsent and
        // replace loop below.
        if (Build.VERSION.SDK_INT >= 24) {
            ConcurrentMap$_EL.compute(bytesCache, name, new BytesUpdater(payload));
        } else {
            // putIfAbsent stores the payload and returns null if the name was absent. Otherwise
            // replace succeeds only if the stored array is still the one that was read; on a lost
            // race the loop rereads and retries until the stored bytes equal payload.
            byte[] existing = (byte[]) bytesCache.putIfAbsent(name, payload);
            if (existing != null) {
                while (!Arrays.equals(existing, payload)) {
                    if (!bytesCache.replace(name, existing, payload)) {
                        existing = (byte[]) bytesCache.get(name);
                    } else {
                        break;
                    }
                }
            }
        }

        // Each key keeps its entries sorted by name, as a single entry or an array
        keys:
        for (String key : (Set<String>) kv) {
            // A null result means a new holder containing just this entry was stored, so this key
            // needs nothing more.
            AtomicReference ref = (AtomicReference) ((ConcurrentHashMap) this.owner)
                    .putIfAbsent(key, new AtomicReference<>(new NamedBytes(name, payload)));
            if (ref == null) {
                continue;
            }
            // Builds a new value from the current one and publishes it with compareAndSet; the old
            // array is never changed in place apart from entry updates.
            while (true) {
                Object existingElement = ref.get();
                NamedBytes[] newPackedArray;
                if (existingElement instanceof NamedBytes) {
                    NamedBytes existing = (NamedBytes) existingElement;
                    // The same name updates the existing entry in place, so no swap is needed.
                    if (name.equals(existing.name)) {
                        existing.update(payload);
                        break;
                    }
                    NamedBytes toStore = new NamedBytes(name, payload);
                    // Two names become an ascending two-element array: an existing "b" plus "a"
                    // gives [a, b].
                    if (name.compareTo(existing.name) < 0) {
                        newPackedArray = new NamedBytes[]{toStore, existing};
                    } else {
                        newPackedArray = new NamedBytes[]{existing, toStore};
                    }
                } else {
                    NamedBytes[] array = (NamedBytes[]) existingElement;
                    // binarySearch compares the NamedBytes elements against a String, so it
                    // depends on the array being sorted by name and on NamedBytes comparing itself
                    // to a name.
                    int i = Arrays.binarySearch(array, name);
                    if (i >= 0) {
                        array[i].update(payload);
                        break;
                    }
                    // A miss returns -(insertion point) - 1, so ~i gives the insertion point: for
                    // [a, c] and the name b, i is -2 and insertAt is 1.
                    int insertAt = ~i;
                    int length = array.length;
                    int newLength = length + 1;
                    int suffixLen = length - insertAt;
                    // Appending at the end needs only a longer copy; otherwise the tail is shifted
                    // right by one to open the slot.
                    if (suffixLen == 0) {
                        newPackedArray = Arrays.copyOf(array, newLength);
                    } else {
                        newPackedArray = new NamedBytes[newLength];
                        System.arraycopy(array, 0, newPackedArray, 0, insertAt);
                        System.arraycopy(array, insertAt, newPackedArray, insertAt + 1, suffixLen);
                    }
                    newPackedArray[insertAt] = new NamedBytes(name, payload);
                }
                // A failed compareAndSet is retried while the reference still holds the value that
                // was read; if another thread changed it, the outer loop rebuilds from the new
                // value. On success, continue keys moves on to the next key.
                do {
                    if (ref.compareAndSet(existingElement, newPackedArray)) {
                        continue keys;
                    }
                } while (ref.get() == existingElement);
            }
        }
    }

    /**
     * Joins the two kind 7 suppliers: the directory "/data/x" and the name "cfg" give
     * "/data/x/cfg.pb". Building the File does not create anything on disk.
     */
    public File getDatabaseFile() {
        String dirPath = (String) ((ValueSupplier) this.cache).get();
        String name = (String) ((ValueSupplier) this.owner).get();

        String relativeURI = dirPath + "/" + name;

        File file = new File(relativeURI + ".pb");
        return file;
    }

    /**
     * Wraps the details in an event marked as the thick library type and hands it, with the
     * resolved version string, to the background executor. state must be an EventLogger.
     */
    public void submit(EventDetails kv, EventName metricName) {
        EventBuilder builder = new EventBuilder();
        builder.libraryType = LibraryType.TYPE_THICK;
        DetailsWrapper inner = new DetailsWrapper(kv);
        builder.details = inner;

        EventAction message = new EventAction(builder);

        EventLogger wrappedReq = (EventLogger) state;

        Deferred cachedValue = wrappedReq.cachedValue;
        String resolved;
        // Uses the cached deferred value only if it has already succeeded; otherwise the version
        // is looked up by the logger's key, so this call never waits.
        if (cachedValue.isSuccessful()) {
            resolved = (String) cachedValue.getResult();
        } else {
            String key = wrappedReq.key;
            resolved = VersionRegistry.INSTANCE.lookup(key);
        }

        DeferredTask runnable = new DeferredTask(15, wrappedReq, message, metricName, resolved, false);

        BackgroundExecutor.INSTANCE.execute(runnable);
    }

    public void submitWithRequest(RequestInfo req, EventName metricName) {
        EventDetails builder = new EventDetails();
        // owner must be the EventOptions that logModelLoad also uses.
        builder.options = (EventOptions) owner;
        builder.request = req;
        submit(builder, metricName);
    }

    /**
     * startMs must come from SystemClock.elapsedRealtime, the same clock read here. The elapsed ms
     * goes to the translate-load latency stats and is also sent as an ON_DEVICE_TRANSLATOR_LOAD
     * event.
     */
    public void logModelLoad(long startMs, Exception ex) {
        long delta = SystemClock.elapsedRealtime() - startMs;

        LatencyStats.forKey("translate-load").record(delta);

        // A separate kind 9 handler acts as the load record: state holds the duration, and cache
        // holds UNKNOWN_ERROR when ex is non-null.
        ModelTaskHandler loadTask = new ModelTaskHandler(9);
        // The mask clears the sign bit, so a negative delta such as -1 would become
        // Long.MAX_VALUE.
        loadTask.state = delta & 0x7fffffffffffffffL;
        if (ex != null) {
            loadTask.cache = ErrorCode.UNKNOWN_ERROR;
        }

        LoadInfo meta = new LoadInfo(loadTask);

        EventDetails eventDispatch = new EventDetails();
        eventDispatch.options = (EventOptions) owner;
        eventDispatch.loadInfo = meta;
        // A specific error code is taken only when the cause is a ModelLoadException.
        if (ex != null && ex.getCause() instanceof ModelLoadException) {
            eventDispatch.errorCode = ((ModelLoadException) ex.getCause()).errorCode;
        }

        submit(eventDispatch, EventName.ON_DEVICE_TRANSLATOR_LOAD);
    }

    /**
     * Synchronized so that, for this handler, the check of the last send time and the send happen
     * as one step.
     */
    public synchronized void logLoadEvent(int resultCode, int detailCode, long startMillis, long endMillis) {
        long now = SystemClock.elapsedRealtime();

        AtomicLong lastLogTime = (AtomicLong) owner;
        // Logs at most once every 30 minutes
        if (lastLogTime.get() == -1L || now - lastLogTime.get() > 1800000L) {
            TelemetryClient dispatcher = (TelemetryClient) cache;
            List data = Arrays.asList(new InvocationRecord[]{
                    new InvocationRecord(36301, resultCode, 0, startMillis, endMillis, null, null, 0, detailCode)});
            Deferred request = dispatcher.send(new TelemetryBatch(0, data));
            TelemetryListener listener = new TelemetryListener(2, now, this);
            // The listener is attached with CallbackExecutors.IMMEDIATE.
            request.addListener(CallbackExecutors.IMMEDIATE, listener);
        }
    }

    @Override
    public void accept(Object clientObj, Object source) {
        TaskSource resultSource = (TaskSource) source;

        // The service's parcel and transact calls carry the request.
        BinderProxy headClient = (RemoteService) ((RemoteClient) clientObj).getService();

        CallbackBinder wrapper = new CallbackBinder((ResponseHandler) state, (CallContext) owner);

        String name = (String) cache;

        int transactionCode = 28;
        // The receiver must read in the order written here: the name string first, then the
        // callback binder built from state and owner.
        Parcel transport = headClient.obtainParcel();
        transport.writeString(name);
        ParcelWriter.writeBinder(transport, wrapper);
        headClient.transact(transport, transactionCode);
    }

    /**
     * Keeps one load chain per ModelLoader. The first call starts it, and every call returns that
     * chain continued with LoadContinuation mode 1.
     */
    @Override
    public Object loadModel(Deferred modelPriority) {
        TranslateComponents client = (TranslateComponents) this.state;
        LanguageOptions options = (LanguageOptions) this.cache;
        LoadConditions conditions = (LoadConditions) this.owner;

        ModelLoader modelLoader = client.loaderCache.getLoader(options, true);
        // Checks that the caller is on the shared worker handler's thread, where loadTask is read
        // and set without a lock.
        ThreadChecks.checkHandlerThread((WorkerHandler) HandlerHolder.getInstance().handler);

        Deferred current = modelLoader.loadTask;
        DirectExecutor executor = DirectExecutor.INSTANCE;
        if (current == null) {
            ModelLoader.logger.debug("TranslateModelLoader", "Initial loading, check for model updates.");
            TokenSource tokenSource = modelLoader.tokenSource = new TokenSource(15);
            TaskSource pending = new TaskSource((CancelToken) tokenSource.token);
            // Converts seconds to ms, so 2.5 s posts the cancel runnable after 2500 ms; the long
            // cast drops any fractional ms.
            double delayMs = modelLoader.settings.delaySeconds * 1000.0;
            HandlerHolder holder = HandlerHolder.getInstance();
            CancelRunnable cancelRunner = new CancelRunnable(5, pending);
            ((WorkerHandler) holder.handler).postDelayed(cancelRunner, (long) delayMs);
            EventAction onLoaded = new EventAction(5, modelLoader, conditions);
            // The chain is stored before returning, so later calls skip this block and share it.
            modelLoader.loadTask = pending.task.chain(executor, onLoaded)
                    .continueOn(executor, new LoadContinuation(modelLoader, 0));
        }

        return modelLoader.loadTask.continueOn(executor, new LoadContinuation(modelLoader, 1));
    }

    /**
     * kind 6 settles one [sgtm] row upload and wakes the threads waiting for it; kind 11 forwards
     * to UploadManager with the batch list; any other kind handles one upload queue entry.
     */
    @Override
    public void onNetworkResponse(
            String label,
            int status,
            Throwable error,
            byte[] payloadReference,
            Map headersRef) {
        switch (this.kind) {
            case 6: {
                SgtmUploader uploader = (SgtmUploader) state;
                uploader.checkOnWorkerThread();
                QueuedRow row = (QueuedRow) owner;
                UploadOutcome resultStatus;
                // Here 200, 204 and 304 count as success, and only when error is null.
                if ((status == 200 || status == 204 || status == 304) && error == null) {
                    MeasurementLogger registry = ((MeasurementCore) uploader.core).logger;
                    MeasurementCore.checkAvailable(registry);
                    registry.verbose.log("[sgtm] Upload succeeded for row_id", row.rowId);
                    resultStatus = UploadOutcome.SUCCESS;
                } else {
                    MeasurementLogger registry = ((MeasurementCore) uploader.core).logger;
                    MeasurementCore.checkAvailable(registry);
                    registry.warning.log("[sgtm] Upload failed for row_id. response, exception", row.rowId,
                            status, error);
                    // Response codes listed in the flag are retried later instead of failing
                    if (Arrays.asList(((String) MeasurementFlags.backoffCodes.get(null)).split(","))
                            .contains(String.valueOf(status))) {
                        resultStatus = UploadOutcome.BACKOFF;
                    } else {
                        resultStatus = UploadOutcome.FAILURE;
                    }
                }

                AtomicReference rowField = (AtomicReference) cache;

                ServiceClient serviceClient = ((MeasurementCore) uploader.core).serviceClient();
                long rowId = row.rowId;
                // The outcome code, row id and row info are sent through the service client so
                // that the stored row's status is updated.
                StatusUpdate valueUpdate = new StatusUpdate(resultStatus.code, rowId, row.info);
                serviceClient.checkOnWorkerThread();
                serviceClient.checkInitialized();
                AppInfo appInfo = serviceClient.createAppInfo(true);
                serviceClient.runOnService(new ServiceCall(13, serviceClient, appInfo, valueUpdate, false));

                MeasurementLogger registry = ((MeasurementCore) uploader.core).logger;
                MeasurementCore.checkAvailable(registry);
                registry.verbose.log("[sgtm] Updated status for row_id", rowId, resultStatus);

                // Sets the outcome and notifies threads waiting on rowField's monitor; this
                // happens only after the status update has been dispatched.
                synchronized (rowField) {
                    rowField.set(resultStatus);
                    rowField.notifyAll();
                }
                return;
            }
            case 11:
                ((UploadManager) owner).handleUploadResult(true, status, error, payloadReference, (String) state,
                        (ArrayList) cache, headersRef);
                return;
            default: {
                long entryId = ((QueueEntry) cache).id;
                UploadManager uploader = (UploadManager) owner;
                String appId = (String) state;
                uploader.scheduler().checkOnWorkerThread();
                uploader.checkReady();
                try {
                    // A null payload becomes empty so that the failure snippet below can be built.
                    byte[] payload = payloadReference == null ? new byte[0] : payloadReference;
                    // Unlike kind 6, this branch does not count 304 as success.
                    if ((status == 200 || status == 204) && error == null) {
                        UploadQueue queue = uploader.queue;
                        UploadManager.requireInitialized(queue);
                        queue.remove(entryId);
                        uploader.logger().verbose.log(
                                "Successfully uploaded batch from upload queue. appId, status", appId, status);
                        NetworkState network = uploader.network;
                        UploadManager.requireInitialized(network);
                        if (network.isConnected()) {
                            UploadQueue pending = uploader.queue;
                            UploadManager.requireInitialized(pending);
                            // If the network is up and more entries are waiting for the same app,
                            // uploading continues at once instead of being scheduled.
                            if (pending.hasPending(appId)) {
                                uploader.uploadPending(appId);
                                return;
                            }
                        }
                        uploader.scheduleNextUpload();
                        return;
                    }
                    String text = new String(payload, StandardCharsets.UTF_8);
                    // Only the first 32 characters of the body are logged, and only when error is
                    // null.
                    String snippet = text.substring(0, Math.min(32, text.length()));
                    uploader.logger().error.log("Network upload failed. Will retry later. appId, status, error",
                            appId, status, error == null ? snippet : error);
                    UploadQueue queue = uploader.queue;
                    UploadManager.requireInitialized(queue);
                    // A failed entry is not removed but marked for retry.
                    queue.markForRetry(entryId);
                    uploader.scheduleNextUpload();
                } finally {
                    // uploading is cleared and onUploadComplete runs on every path, including the
                    // early returns after a success.
                    uploader.uploading = false;
                    uploader.onUploadComplete();
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Kind 2 prints tag{v1, v2}; every other kind falls back to Object.toString.
        switch (this.kind) {
            case 2: {
                StringBuilder buf = new StringBuilder(32);
                String tag = (String) state;
                buf.append(tag);
                buf.append('{');
                // The node held in cache is not printed; output starts from its next node.
                ValueNode cur = (ValueNode) ((ValueNode) cache).next;
                String sep = "";

                while (cur != null) {
                    Object el = cur.value;
                    buf.append(sep);

                    // Arrays print by content: wrapping one in a one-element array and removing
                    // the outer brackets turns "[[1, 2]]" into "[1, 2]".
                    if (el == null || !el.getClass().isArray()) {
                        buf.append(el);
                    } else {
                        String dump = Arrays.deepToString(new Object[]{el});
                        buf.append(dump, 1, dump.length() - 1);
                    }

                    cur = (ValueNode) cur.next;
                    sep = ", ";
                }

                buf.append('}');
                String name = buf.toString();
                return name;
            }
            default:
                return super.toString();
        }
    }

    /**
     * The cast to T is erased, so the original throwable leaves unchanged, and the declared return
     * type lets callers write throw rethrowUnchecked(e).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
