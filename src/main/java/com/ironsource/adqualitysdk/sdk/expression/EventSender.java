/*
 * Coordinates ad-quality loading for one app key. init schedules a timeout check and, on the first
 * call only, posts a PrefetchTask that holds a ListenerTask wrapping the caller's callback.
 * loadAllWithCallback and loadAdUnit build an AdConnector per ad unit and pass it through
 * startLoad to a ConnectorTask. Per-unit results are kept in responses and stringValues, and the
 * JSON processor installed on the ApiClient exposes responses as init data. Tasks reach shared
 * state through the static accessors. destroy tears down connectors, logger and config through
 * TaskRunner.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventSender {
    /**
     * cipherKeys is the key schedule that decodeBlocks clones on each call, and cipherChars is the
     * table that decodeChars indexes by offset.
     */
    public static int[] cipherKeys = {};
    public static char[] cipherChars = {};

    /**
     * Set by the first init call, so later calls only re-post their callback.
     */
    public boolean started = false;
    /**
     * Checked by hasAdapter against each adapter, and by SdkConfig.shouldLoad before a unit is
     * loaded.
     */
    public String appKey;
    public EventReporter2 connectorHost;
    public ISAdQualityInitListener initListener;
    public AdQualityLogger2 logger;
    /**
     * destroy clears this list and then sets the field to null.
     */
    public List<AdConnector> connectors = new ArrayList<>();
    public List<ProviderInterface> adUnits = new ArrayList<>();

    /**
     * Per-unit JSON keyed by unit name; mapToJson lower-cases these names when it builds the init
     * data.
     */
    public Map<String, JSONObject> responses = new HashMap<>();
    public Map<String, String> stringValues = new HashMap<>();

    /**
     * The same instance is handed to every AdConnector that createConnector builds.
     */
    public ObjectInvoker settings = new ObjectInvoker();
    /**
     * Wrapped into each ConnectorRequest; destroy sets it to null through TaskRunner.execute.
     */
    public Context2 config = Context2.getInstance();

    public ApiClient apiClient;
    /**
     * Replaced as a whole by setAdapters; hasAdapter reads it.
     */
    public Map<String, AdAdapter2> adapters = new HashMap<>();

    public EventSender(
            EventReporter2 host,
            SegmentStore segmentStore,
            String key,
            AdQualityLogger2 adLogger,
            ISAdQualityInitListener listener
    ) {
        // The ApiClient shares TaskRunner's instance and is registered with ErrorReporter before
        // the JSON processor is attached. Key, logger and listener are stored last.
        connectorHost = host;
        apiClient = new ApiClient(TaskRunner.getInstance(), segmentStore);
        ErrorReporter.setApiClient(apiClient);
        // The processor answers exactly one request key, the decoded expectedKey, with the current
        // init data. It returns null for every other key.
        apiClient.setJsonProcessor(new JsonProcessor() {
            @Override
            public final JSONObject process(String key, JSONObject response) {
                char[] seed = "".toCharArray();
                char[] keys = "".toCharArray();
                char[] data = "".toCharArray();
                String expectedKey;
                // Decodes the key whose requests are answered with the init data
                synchronized (StreamCipherState.lock) {
                    // The generator runs under StreamCipherState.lock on cloned arrays. Each step
                    // multiplies a state word by 32718, adds a carry, reduces modulo 65535, stores
                    // the result as the new state word, and XORs that word into the data char.
                    char[] state = keys.clone();
                    char[] carry = seed.clone();
                    int length = data.length;
                    char[] out = new char[length];
                    StreamCipherState.index = 0;
                    while (StreamCipherState.index < length) {
                        int index = StreamCipherState.index;
                        int next = (index + 2) % 4;
                        int target = (index + 3) % 4;
                        char value = StreamCipherState.last = (char) ((state[index % 4] * 32718 + carry[next]) % 65535);
                        carry[target] = (char) ((state[target] * 32718 + carry[next]) / 65535);
                        state[target] = value;
                        int position = StreamCipherState.index;
                        out[position] = (char) (data[position] ^ state[target] ^ -1514638502);
                        StreamCipherState.index = position + 1;
                    }
                    expectedKey = new String(out);
                }
                if (key.equals(expectedKey.intern())) {
                    return buildInitData();
                } else {
                    return null;
                }
            }
        });
        appKey = key;
        logger = adLogger;
        initListener = listener;
    }

    /**
     * Replaces the adapter map and returns the same map, so a caller can assign and use it in one
     * expression.
     */
    public static Map<String, AdAdapter2> setAdapters(EventSender sender, Map<String, AdAdapter2> adapterMap) {
        sender.adapters = adapterMap;
        return adapterMap;
    }

    /**
     * These static accessors go through the synchronized getters. loggerOf reads the field
     * directly, so it returns null after destroy.
     */
    public static List<ProviderInterface> adUnitsOf(EventSender sender) {
        return sender.getAdUnitList();
    }

    public static Map<String, JSONObject> responsesOf(EventSender sender) {
        return sender.getResponseMap();
    }

    public static Map<String, String> stringValuesOf(EventSender sender) {
        return sender.getStringMap();
    }

    public static List<AdConnector> connectorsOf(EventSender sender) {
        return sender.getConnectorList();
    }

    public static AdQualityLogger2 loggerOf(EventSender sender) {
        return sender.logger;
    }

    public static boolean isLoaded(EventSender sender, String unitName) {
        return sender.hasAdapter(unitName);
    }

    public final JSONObject buildStringData() {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            // The loop walks a copy of the key set. A key removed after the copy yields a null
            // value, and JSONObject.put with null drops that key rather than failing.
            for (String key : new HashSet<>(getStringMap().keySet())) {
                root.put(key, getStringMap().get(key));
            }
            // All string values are nested under one decoded key. On a JSONException the error is
            // logged and the partially built object is returned.
            data.put(decodeChars(4, 0, (char) 43305).intern(), root);
        } catch (JSONException e) {
            PersistenceService.logThrowableNotice(decodeBlocks(new int[]{}, 16).intern(),
                    decodeBlocks(new int[]{}, 29).intern(), e);
        }
        return data;
    }

    /**
     * Keys are lower-cased, so unit names that differ only in case collide. For example, "Banner"
     * and "banner" both become "banner", and whichever the HashSet yields last wins. A
     * JSONException propagates to buildInitData.
     */
    public static JSONObject mapToJson(Map<String, JSONObject> map) throws JSONException {
        JSONObject data = new JSONObject();
        JSONObject root = new JSONObject();
        for (String key : new HashSet<>(map.keySet())) {
            JSONObject val = map.get(key);
            root.put(key.toLowerCase(), val);
        }
        data.put(decodeChars(4, 107, (char) 21228).intern(), root);
        return data;
    }

    public final JSONObject buildInitData() {
        try {
            // If building fails, the error is logged and an empty JSONObject is returned, so the
            // processor never returns a half-built result from this path.
            return mapToJson(getResponseMap());
        } catch (JSONException e) {
            PersistenceService.logThrowableNotice(decodeBlocks(new int[]{}, 16).intern(),
                    decodeBlocks(new int[]{}, 31).intern(), e);
            return new JSONObject();
        }
    }

    public static JSONObject stringToJson(String str) {
        JSONObject json = new JSONObject();
        try {
            // A null str leaves the object empty, because put with null removes the mapping.
            json.put(PayloadKeys.VALUE, str);
        } catch (JSONException e) {
            PersistenceService.logThrowableNotice(decodeBlocks(new int[]{}, 16).intern(),
                    decodeChars(37, 43, (char) 44291).intern(), e);
        }
        return json;
    }

    public static JSONObject connectorToJson(AdConnector connector) {
        // Starts from the connector's info under PayloadKeys.VALUE and adds its details under
        // CONNECTOR. A failure is logged and the partial object is still returned.
        JSONObject json = stringToJson(connector.getInfo());
        try {
            json.put(PayloadKeys.CONNECTOR, connector.getDetails());
        } catch (JSONException e) {
            PersistenceService.logThrowableNotice(decodeBlocks(new int[]{}, 16).intern(),
                    decodeChars(37, 43, (char) 44291).intern(), e);
        }
        return json;
    }

    public static JSONObject connectorToJsonSafe(AdConnector connector) {
        return connectorToJson(connector);
    }

    // Decodes a string from the shared character table
    public static String decodeChars(int length, int offset, char key) {
        // Output char i is cipherChars[offset + i] XORed with the 16-bit key and with the low 16
        // bits of i times a fixed 64-bit constant. The lock guards the shared
        // CharTableState.index, so concurrent decodes cannot interleave.
        synchronized (CharTableState.lock) {
            char[] out = new char[length];
            CharTableState.index = 0;
            while (CharTableState.index < length) {
                int index = CharTableState.index;
                out[index] = (char) (cipherChars[offset + index] ^ index * -2600487412576632519L ^ key);
                CharTableState.index = index + 1;
            }
            return new String(out);
        }
    }

    // Decodes a string stored as enciphered 32-bit blocks
    public static String decodeBlocks(int[] data, int length) {
        // Input ints are read in pairs: each pair is split into four 16-bit chars, rebuilt as
        // 32-bit left and right halves, put through 16 Feistel rounds, then written back as four
        // chars. The trailing length argument trims the output.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            // keys is a per-call clone, so whatever swapKeyOrder does to the array stays local to
            // this call.
            int[] keys = cipherKeys.clone();
            BlockCipherState.index = 0;
            // index advances by 2 and reads data[index + 1], so the loop expects an even-length
            // data array.
            while (BlockCipherState.index < data.length) {
                int index = BlockCipherState.index;
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                block[2] = (char) (data[index + 1] >> 16);
                block[3] = (char) data[index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                BlockCipherState.swapKeyOrder(keys);
                for (int round = 0; round < 16; round++) {
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= keys[round])
                            ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // After the rounds, the last swap is undone and the halves are whitened with
                // keys[16] and keys[17].
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap ^ keys[16];
                BlockCipherState.left ^= keys[17];
                int left = BlockCipherState.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = BlockCipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipherState.swapKeyOrder(keys);
                int position = BlockCipherState.index;
                // The output position is twice the input index. For example, the pair starting at
                // data[2] fills out[4] through out[7].
                int outIndex = position << 1;
                out[outIndex] = block[0];
                out[outIndex + 1] = block[1];
                out[outIndex + 2] = block[2];
                out[outIndex + 3] = block[3];
                BlockCipherState.index = position + 2;
            }
            return new String(out, 0, length);
        }
    }

    /**
     * These getters hold the instance lock only while reading the reference. They return the live
     * collections, not copies.
     */
    public final synchronized ISAdQualityInitListener getInitListener() {
        return initListener;
    }

    public final synchronized List<AdConnector> getConnectorList() {
        return connectors;
    }

    /**
     * A snapshot, so dispatchEvent and destroy can iterate while the live list changes.
     */
    public final List<AdConnector> copyConnectors() {
        return new ArrayList<AdConnector>(getConnectorList());
    }

    public final synchronized List<ProviderInterface> getAdUnitList() {
        return adUnits;
    }

    public final synchronized Map<String, JSONObject> getResponseMap() {
        return responses;
    }

    public final synchronized Map<String, String> getStringMap() {
        return stringValues;
    }

    /**
     * Posts a PUT log entry, then marks the given object with a decoded boolean flag. A
     * JSONException is ignored, and a null response is only logged. This method does not store the
     * response; callers put it into the map themselves.
     */
    public final void putResponse(String unitName, JSONObject response) {
        TaskRunner.post(new LogActionTask(logger, unitName, LoggerEntry.Action.PUT));
        if (response != null) {
            try {
                response.put(decodeChars(3, 40, (char) 11820).intern(), true);
            } catch (JSONException ignored) {
            }
        }
    }

    public final boolean hasAdapter(String unitName) {
        // containsKey is checked first, so an unknown unit name gives false instead of calling
        // supports on a missing entry.
        return adapters.containsKey(unitName) && adapters.get(unitName).supports(appKey);
    }

    /**
     * Two paths start the load. The loadConnectorUrl callback builds a connector and passes
     * urlReady false. A LoadTask posted 2000 ms later uses the URL that loadConnectorUrl returned
     * directly and passes urlReady true. Both reach startLoad.
     */
    public final void loadAdUnit(Context context, String unitKey, String unitName, final ProviderInterface adUnit, final Runnable callback) {
        Providers.Info providerInfo = adUnit.getProviderInfo();
        final AdapterBase adapter = adUnit.getTargetInfo();
        if (adapter != null) {
            // The adapter descriptor is recorded as this unit's response before any connector
            // exists.
            getResponseMap().put(unitName, stringToJson(adapter.getDescriptor()));
        }
        TaskRunner.post(new LogActionTask(logger, unitName, LoggerEntry.Action.LOAD));
        String url = connectorHost.loadConnectorUrl(providerInfo, new StringCallback() {
            @Override
            public final void onResult(String connectorKey) {
                AdConnector connector = createConnector(EventSender.this, context, connectorKey, adapter);
                connectAndNotify(EventSender.this, context, unitKey, unitName, adUnit, connector, false, adapter, callback);
            }
        });
        TaskRunner.postDelayed(new LoadTask(this, context, url, adapter, unitKey, unitName, adUnit, callback), 2000L);
    }

    public static void connectAndNotify(
            EventSender sender,
            final Context context,
            final String unitKey,
            final String unitName,
            final ProviderInterface adUnit,
            final AdConnector connector,
            boolean urlReady,
            final AdapterBase adapter,
            final Runnable callback
    ) {
        // Static bridge so that the anonymous StringCallback and LoadTask can reach startLoad.
        sender.startLoad(context, unitKey, unitName, adUnit, connector, urlReady, adapter, callback);
    }

    public final void startLoad(
            final Context context,
            final String unitKey,
            final String unitName,
            final ProviderInterface adUnit,
            final AdConnector connector,
            boolean urlReady,
            final AdapterBase adapter,
            final Runnable callback
    ) {
        ConnectorTask mainTask = new ConnectorTask(
                this,
                connector,
                adUnit,
                unitName,
                urlReady,
                unitKey,
                adapter,
                callback,
                context
        );
        // All load state is bundled into one ConnectorTask and handed to TaskRunner.execute, so
        // startLoad itself does no connecting.
        TaskRunner.execute(mainTask);
    }

    public static AdConnector createConnector(
            EventSender sender,
            Context context,
            String url,
            AdapterBase adapter
    ) {
        // A null URL yields a null connector. Otherwise every connector shares this sender's
        // config, apiClient and settings.
        return url == null ? null : new AdConnector(context, new ConnectorRequest(url, sender.config), sender.apiClient, sender.settings, adapter);
    }

    public final synchronized void init(final Context context, final Runnable callback) {
        // Every call schedules its own InitTimeoutTask after SdkConfig's init timeout, including
        // repeated calls.
        TaskRunner.postDelayed(
                new InitTimeoutTask(this),
                SdkConfig.getInstance().getInitTimeoutMillis()
        );
        if (!started) {
            // The ListenerTask wraps the caller's callback and is handed to the PrefetchTask,
            // which is the only task posted here.
            ListenerTask sendPayload = new ListenerTask(this, context, callback);
            PrefetchTask loadSources = new PrefetchTask(this, context, sendPayload);
            TaskRunner.post(loadSources);
            started = true;
            return;
        }
        // On later calls no loading is started; the callback is just posted as a RunnableTask.
        TaskRunner.post(new RunnableTask(callback));
    }

    public final void dispatchEvent(final String event, final List<Object> data) {
        // Iterating a snapshot means connectors added or removed during dispatch do not affect
        // this loop.
        List<AdConnector> list = copyConnectors();
        for (AdConnector connector : list) {
            connector.sendEvent(event, data);
        }
    }

    public final void setAdListener(ISAdQualityAdListener adListener) {
        apiClient.setAdListener(adListener);
    }

    public final void sendEventToConnectors(final String event) {
        // Events sent this way carry an empty, mutable data list.
        dispatchEvent(event, new ArrayList<Object>());
    }

    public final synchronized void destroy() {
        // Steps run in this order: connectors are destroyed and the list nulled through
        // TaskRunner.execute; the logger release is posted and the field nulled at once; config is
        // nulled through TaskRunner.execute.
        TaskRunner.execute(new TaskBase() {
            @Override
            public final void runPost() {
                List<AdConnector> list = copyConnectors();
                for (AdConnector connector : list) {
                    connector.destroy();
                }
                getConnectorList().clear();
                connectors = null;
            }
        });
        TaskRunner.post(new LoggerReleaseTask(logger));
        // The release task already holds its own reference, so the field can be cleared
        // immediately. After this, loggerOf returns null, and InitFailureTask treats that as not
        // ready.
        logger = null;
        TaskRunner.execute(new TaskBase() {
            @Override
            public final void runPost() throws Exception {
                config = null;
            }
        });
    }

    public final void reportConnector(AdConnector connector, String url) {
        // The connector's key labels both the REPORT log entry and the ReportTask that carries the
        // URL.
        final String connectorKey = connector.getKey();
        TaskRunner.post(new LogActionTask(logger, connectorKey, LoggerEntry.Action.REPORT));
        TaskRunner.post(new ReportTask(this, connector, connectorKey, url));
    }

    public final void loadAllWithCallback(Context context, List<String> rules, Runnable callback) {
        // Iterates a copy of the rules, so changes the caller makes to that list do not affect the
        // loop.
        List<String> list = new ArrayList<>(rules);
        for (String unitKey : list) {
            List<? extends ProviderInterface> adapters = AdapterRegistry.adapters.get(unitKey);
            boolean hasLoadedAdapter = false;
            if (adapters != null) {
                for (ProviderInterface adapter : adapters) {
                    if (AdapterRegistry.isAdapterLoaded(adapter)) {
                        hasLoadedAdapter = true;
                        break;
                    }
                }
            }
            // A rule key is skipped unless AdapterRegistry has at least one loaded adapter for it.
            if (!hasLoadedAdapter) {
                continue;
            }
            final List<ProviderInterface> unitList = AdapterRegistry.findAdapters(unitKey);
            final String unitName = firstUnitName(unitList);
            // A key whose first found adapter gives no class name is skipped before any logger
            // entry is made.
            if (unitName == null) {
                continue;
            }
            logger.entries.put(unitName, new LoggerEntry(unitName));
            // Each unit's decision runs in a submitted task. If SdkConfig allows it, a
            // SourceLoadTask loads the unit; otherwise the unit gets a flagged empty response.
            TaskRunner.submit(new TaskBase() {
                @Override
                public final void runPost() throws Exception {
                    SdkConfig sdkConfig = SdkConfig.getInstance();
                    if (sdkConfig.shouldLoad(unitName, appKey)) {
                        TaskRunner.execute(new SourceLoadTask(EventSender.this, unitName, context, unitKey, unitList));
                        return;
                    }
                    JSONObject responseData = new JSONObject();
                    putResponse(unitName, responseData);
                    getResponseMap().put(unitName, responseData);
                }
            });
        }
        // The callback is handed to CallbackPoster only after every per-unit task has been
        // submitted, and it is relayed through further TaskRunner hops before it runs.
        TaskRunner.submit(new CallbackPoster(callback));
    }

    public final void loadAll(Context context, String key, String sourceName, List<ProviderInterface> adUnits) {
        // Each unit is loaded with the same key and source name and with no callback.
        for (ProviderInterface adUnit : adUnits) {
            loadAdUnit(context, key, sourceName, adUnit, null);
        }
    }

    public static String firstUnitName(List<ProviderInterface> adUnits) {
        // The unit name is the first adapter's class name. An empty list or a null first element
        // gives null, which makes loadAllWithCallback skip the key.
        return !adUnits.isEmpty() && adUnits.get(0) != null ? adUnits.get(0).getClassName() : null;
    }
}
