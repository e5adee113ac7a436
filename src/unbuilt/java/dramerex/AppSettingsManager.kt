/*
 * Fetches, normalizes and caches app-level ad settings from a remote config endpoint.
 * AppSettingsManager starts a fetch on initialize and again, after a delay, when a signal arrives,
 * and each fetch goes either through httpClient or through the in-process path of
 * fetchCldWithRetry, fetchAndParseCld, buildConfigRequest and parseAppSettings. One mutex guards
 * the fetchInProgress flag and the two timestamps that throttle fetches. Fetches that return a
 * JSON object are written to settingsCache and reported to dataStore through callbacks launched on
 * coroutineScope. Every interval, retry count, regex and value list is read from experimentFlags
 * with a default.
 */
package dramerex

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import com.google.gson.Gson
import unnamed.JsonArray
import unnamed.JsonObject
import unnamed.JsonParseException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.Clock
import unnamed.ConfigLoaderRequest
import unnamed.FetchResult
import unnamed.FlagDefaults
import unnamed.InstanceProvider
import unnamed.RawFetcher
import unnamed.SignalListener
import unnamed.SignalSource
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The injected collaborators are kept for the life of the instance. Fetch work runs on
 * coroutineScope, or on backgroundDispatcher for signal-driven fetches, so no caller waits on
 * network I/O.
 */
class AppSettingsManager(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val appIdProvider: AppIdProvider,
    private val clientVersion: String,
    private val httpClient: NetworkClient,
    private val settingsCache: SettingsCache,
    private val dataStore: DataStore,
    private val errorReporter: ErrorReporter,
    private val clock: Clock,
    private val experimentFlags: ExperimentFlagStore,
    private val appInfoProvider: AppInfoProvider,
    private val requestThrottler: RequestThrottler,
    private val rawFetcher: RawFetcher,
    private val localeProvider: LocaleProvider,
    private val adIdCheckerProvider: InstanceProvider<AdIdChecker>,
) : CoroutineBase(), SignalListener {

    /**
     * Guards fetchInProgress, lastFetchTime and lastRefreshTime, which launched coroutines on
     * different dispatchers read and write.
     */
    private val mutex = Mutex()
    /**
     * Set inside the same locked block that decides to fetch, and cleared under the lock when
     * fetchCldSettings ends, so two concurrent initialize calls cannot both start a fetch.
     */
    var fetchInProgress = false
    /**
     * Monotonic time of the last initialize-driven fetch start, taken from elapsedRealtime so
     * wall-clock changes don't affect throttling. ZERO means no such fetch has started.
     */
    var lastFetchTime: Duration = Duration.ZERO
    /**
     * Monotonic time of the last fetch that returned a JSON object, used for the refresh gate and
     * for getCacheAgeMillis.
     */
    private var lastRefreshTime: Duration = Duration.ZERO

    /**
     * Returns Success at once and leaves the fetch running in coroutineScope, so initialization
     * never waits on the network or reports its outcome.
     */
    override suspend fun initialize(): FetchResult {
        coroutineScope.launch {
            // The check and the setting of fetchInProgress and lastFetchTime happen under one
            // lock, because canFetchAppSettings does not lock on its own.
            val shouldFetch = mutex.withLock {
                canFetchAppSettings().also {
                    if (it) {
                        fetchInProgress = true
                        lastFetchTime = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
                    }
                }
            }
            if (shouldFetch) {
                fetchCldSettings(true, null)
            }
        }
        return Success(Unit)
    }

    /**
     * A signal is passed on to submitSignalString, whose fetch is delayed and skips the throttle
     * checks that initialize applies.
     */
    override suspend fun onSignalReceived(signal: SignalSource) {
        submitSignalString(signal)
    }

    /**
     * Must be called with the mutex held. Each gate can refuse on its own: a running fetch, a
     * valid cache, a fetch started less than the throttle interval ago (default 5 s), or a refresh
     * less than the refresh interval ago (default 2 h). For example, a refresh 90 minutes ago
     * blocks the fetch under the default, and one 3 hours ago lets it through.
     */
    private suspend fun canFetchAppSettings(): Boolean {
        if (fetchInProgress) return false
        if (settingsCache.hasValidSettings()) return false

        // The throttle gate is skipped until the first fetch has started, because ZERO marks
        // "never".
        if (lastFetchTime != Duration.ZERO) {
            val timeSinceLastFetch = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS) - lastFetchTime
            val interval: Duration = experimentFlags.get("gads:fetch_app_settings_using_cld:throttle_interval_ms", 5.seconds, FlagScope.DURATION_MILLIS)
            if (timeSinceLastFetch < interval) return false
        }

        if (lastRefreshTime != Duration.ZERO) {
            val timeSinceLastFetch = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS) - lastRefreshTime
            val interval: Duration = experimentFlags.get("gads:fetch_app_settings_using_cld:refresh_interval_ms", 2.hours, FlagScope.DURATION_MILLIS)
            if (timeSinceLastFetch < interval) return false
        }

        return true
    }

    /**
     * Runs at most maxRetries + 1 attempts. The loop returns on Success, or on a Retryable result
     * when the request is not init or this is the last attempt; any other result waits retryDelay
     * and tries again. With 2 retries and the default 5 s, the waits are 5 s and then 15 s. If the
     * loop ends without returning, it reports a Failure with code 1.
     */
    private suspend fun fetchCldWithRetry(request: ConfigLoaderRequest): FetchResult {
        val maxRetries: Int = experimentFlags.get("gads:cld_request_retries", FlagDefaults.intDefault(experimentFlags, "gads:cld_request_retries", 0), FlagScope.INT)
        var retryDelay: Duration = experimentFlags.get("gads:cld_request_throttle_interval_ms", 5.seconds, FlagScope.DURATION_MILLIS)

        // Only init requests are retried; the delay triples after every failed attempt.
        for (attempt in 0..maxRetries) {
            val result = fetchAndParseCld(request)
            if (result is Success || result is Retryable && (!request.isInit || attempt == maxRetries)) return result
            delay(retryDelay)
            retryDelay *= 3
        }

        return Failure("Failed to successfully fetch app settings after all retries.", 1)
    }

    /**
     * Uses only the signal's ad unit id, which later feeds the slot-name fallback in
     * buildConfigRequest.
     */
    private suspend fun submitSignalString(signal: SignalSource) {
        val signalStr = signal.adUnitId()
        delayCldFetch(signalStr)
    }

    /**
     * Builds one ConfigLoaderRequest and sends it down one of two paths, chosen by the
     * native-fetch flag. It returns whether settings were stored. An empty app id is used when no
     * entry is available.
     */
    private suspend fun fetchCldSettings(isInit: Boolean, adUnitId: String?): Boolean {
        val appIdEntry = appIdProvider.get()
        val appId = if (appIdEntry != null) appIdEntry.second else ""
        val appName = context.packageName

        // Any NameNotFoundException leaves versionCode null, and buildConfigRequest then omits the
        // vnm parameter.
        val versionCode = try {
            context.applicationInfo?.let {
                context.packageManager.getPackageInfo(it.packageName, 0).versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        val config = ConfigLoaderRequest(
            appId,
            adUnitId,
            isInit,
            appName,
            versionCode,
            clientVersion,
            experimentFlags.experimentIds.asParamString()
        )

        // The Gson tree of the request is needed only by the httpClient path. The native path
        // passes the typed request object instead.
        val jsonObject = Gson().toJsonTree(config).asJsonObject
        val fetched = if (!experimentFlags.get("gads:fetch_cld_in_native:enabled", false, FlagScope.BOOLEAN)) {
            executeCldFetch { httpClient.fetchAppSettings(jsonObject) }
        } else {
            // Any non-Success result, or a Success value that is not a JsonObject, becomes null,
            // which executeCldFetch counts as a failed fetch.
            executeCldFetch { (fetchCldWithRetry(config) as? Success)?.value as? JsonObject }
        }

        val flags = experimentFlags
        // Background refresh follows only a successful signal-driven fetch, never an init fetch,
        // and only when one of the two refresh flags is on.
        if ((flags.isBackgroundRefreshEnabled || flags.backgroundRefreshRate > 0.0) && fetched && !isInit) {
            coroutineScope.launch {
                refreshSettingsInBackground()
            }
        }

        // fetchInProgress is cleared on every path through this method, whatever the fetch result,
        // so a failed fetch does not block later initialize fetches.
        mutex.withLock {
            fetchInProgress = false
        }
        return fetched
    }

    /**
     * Returns 0 until the first stored result. After that it returns the milliseconds since that
     * refresh on the monotonic clock, not the wall-clock time stored with the cache.
     */
    suspend fun getCacheAgeMillis(): Long {
        return mutex.withLock {
            if (lastRefreshTime == Duration.ZERO) 0L else
                SystemClock.elapsedRealtime() - lastRefreshTime.inWholeMilliseconds
        }
    }

    private suspend fun delayCldFetch(signal: String): Boolean {
        // This flag is read in seconds, so the default waits 60 s before the fetch is moved to
        // backgroundDispatcher.
        val delayDuration: Duration = experimentFlags.get("gads:cld_fetch_delay_on_cache_hit", 60.seconds, FlagScope.DURATION_SECONDS)
        delay(delayDuration)
        return withContext(backgroundDispatcher) {
            fetchCldSettings(false, signal)
        }
    }

    /**
     * Builds the request and fetches it. Retryable results from either step are returned unchanged
     * so the retry loop can handle them. On success, the step casts the value to CldRequest or
     * CldResponse.
     */
    private suspend fun fetchAndParseCld(request: ConfigLoaderRequest): FetchResult {
        val buildRequest = buildConfigRequest(request)

        if (buildRequest is Retryable) {
            return buildRequest
        }

        val fetchResult = rawFetcher.fetch((buildRequest as Success).value as CldRequest)
        if (fetchResult is Retryable) {
            return fetchResult
        }

        val responseBody = ((fetchResult as Success).value as CldResponse).body
        // A missing body becomes an empty string. Gson parses that to null, which produces the
        // parse Failure below rather than an exception.
        val body = if (responseBody != null) responseBody.readText() else ""

        return try {
            val json = Gson().fromJson(body, object : TypeToken<JsonObject>() {})
            if (json == null) {
                Failure("Failed to parse CLD response.", 1)
            } else {
                parseAppSettings(json)
            }
        } catch (e: JsonParseException) {
            Failure("Failed to parse CLD response.", 1)
        }
    }

    /**
     * Picks one of two base hosts by whether the resolved locale language is "ru", then adds the
     * fixed query parameters. The id parameters come from the first rule that matches, in this
     * order: an app id in the AdMob form, an app id in the ad manager form, then the ad unit id. A
     * result with code 2 means nothing matched.
     */
    private suspend fun buildConfigRequest(request: ConfigLoaderRequest): FetchResult {
        val language = LocaleProvider.resolve(localeProvider.configuration).language
        val isRussian = language?.lowercase(Locale.ROOT) == "ru"
        val baseUrl = if (isRussian) "https://mediation.goog" else "https://googleads.g.doubleclick.net"
        val builder = RequestBuilder()
        builder.setUrl("$baseUrl/getconfig/pubsetting")

        builder.addParam("app_name", request.packageName)
        builder.addParam("eid", request.experimentIds)
        builder.addParam("js", request.afmaVersion)
        request.versionCode?.let { builder.addParam("vnm", it.toString()) }

        if (adIdCheckerProvider.get().isEnabled()) {
            builder.addParam("aie", "1")
        }

        val appId = request.appId
        val adUnitId = request.adUnitId

        // Regex checks for App ID
        val flags = experimentFlags
        // groupValues.size > 2 requires at least two capture groups. For example,
        // "ca-app-pub-123~456" yields client "ca-app-pub-123" and admob_appcc "456" under the
        // default pattern.
        val adMobRegex: String = flags.get("gads:ad_mob_app_id_regex", "^(ca-app-pub-[a-zA-Z0-9\\-]+)~(.*)$", FlagScope.STRING)
        val adMobMatch = Regex(adMobRegex).find(appId)
        if (adMobMatch != null && adMobMatch.groupValues.size > 2) {
            builder.addParam(AdKeys.CLIENT.value(), adMobMatch.groupValues[1])
            builder.addParam("admob_appcc", adMobMatch.groupValues[2])
            return Success(builder.build())
        }

        // Under the default pattern, "/6499~abc" yields iu "/6499" and msid "abc".
        val adManagerRegex: String = flags.get("gads:ad_manager_beta_app_id_regex", "^(\\/\\d+)~(.*)$", FlagScope.STRING)
        val adManagerMatch = Regex(adManagerRegex).find(appId)
        if (adManagerMatch != null && adManagerMatch.groupValues.size > 2) {
            builder.addParam("iu", adManagerMatch.groupValues[1])
            builder.addParam("msid", adManagerMatch.groupValues[2])
            return Success(builder.build())
        }

        // Fallback checks for Ad Unit ID
        if (adUnitId != null) {
            val adMobUnitRegex: String = flags.get("gads:ad_mob_ad_unit_pattern", "^(ca-app-pub-[a-zA-Z0-9\\-]+)\\/([a-zA-Z0-9_\\-]+)(\\/.*)?$", FlagScope.STRING)
            val unitMatch = Regex(adMobUnitRegex).find(adUnitId)
            if (unitMatch != null && unitMatch.groupValues.size > 2) {
                builder.addParam("client", unitMatch.groupValues[1])
                builder.addParam("slotname", unitMatch.groupValues[2])
                return Success(builder.build())
            } else {
                return Failure("No ad unit id match found.", 2)
            }
        }

        return Failure("No client id found.", 2)
    }

    /**
     * Treats a null result and any exception alike as a failure. The exception is recorded as
     * non-fatal and reported. Only a non-null object updates lastRefreshTime, saves the cache with
     * wall-clock milliseconds and triggers the update callback. Both callbacks are launched, not
     * awaited.
     */
    private suspend fun executeCldFetch(fetch: suspend () -> JsonObject?): Boolean {
        try {
            val result = fetch()
            if (result != null) {
                mutex.withLock {
                    lastRefreshTime = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
                }
                settingsCache.save(result, System.currentTimeMillis())
                coroutineScope.launch {
                    onSettingsUpdated()
                }
                return true
            }
        } catch (e: Exception) {
            val tracker = ExceptionTracker.current()
            tracker.metadata().isFatal = false
            tracker.record(e)
            errorReporter.report("ConfigLoader.executeCldFetch", e)
        }
        coroutineScope.launch {
            onSettingsUpdateFailed()
        }
        return false
    }

    /**
     * Requires status 1, then rewrites the response in place: it moves ids into common_settings,
     * renames and derives ad-unit keys, builds per-format ad unit patterns, prunes adapter data,
     * folds publisher permissions into flags and filters signal adapters. The whole object is
     * returned as a string inside a Success object.
     */
    private fun parseAppSettings(js: JsonObject): FetchResult {
        val status = js["status"]
        if (status == null || status.asInt != 1) {
            return Failure("Response status not OK - ${js["status"]}", 1)
        }

        val flags = experimentFlags
        // A value counts as true when JsonHelpers.isTrueish matches it against this list, so the
        // flag can widen or narrow what "true" means everywhere below.
        val trueValues: List<String> = flags.get("gads:is_trueish_values", listOf("true", "t", "yes", "y", "1"), FlagScope.STRING_LIST)

        val commonSettings = JsonHelpers.getOrCreateObject(js, "common_settings")
        JsonHelpers.put(commonSettings, "app_id", js["app_id"])
        js.remove("prefetch_directive")
        js.remove("persistable_banner_ad_unit_ids")

        var expParamObj: JsonObject? = null
        // A missing or non-object exp_param leaves expParamObj null, and no loeid values are
        // copied.
        try {
            expParamObj = js.getAsJsonObject("exp_param")
        } catch (e: Exception) {
        }

        val loeidArray = if (expParamObj != null) JsonHelpers.getArray(expParamObj, "loeid") else null
        // LinkedHashSet drops duplicate loeids and keeps their first-seen order.
        val loeids: Set<String> = if (loeidArray != null) loeidArray.mapTo(LinkedHashSet()) { it.asString } else LinkedHashSet()

        if (loeids.isNotEmpty()) {
            commonSettings.add("loeid", Gson().toJsonTree(loeids.toList()))
            // exp_param is removed only when loeids were found, so a response with no loeid array
            // keeps it.
            js.remove("exp_param")
        }

        if (!js.has("cache_ttl_sec")) {
            // Read in seconds, so the default 3 days writes cache_ttl_sec as 259200.
            val defaultTtl: Duration = flags.get("gads:default_cld_ttl_secs", 3.days, FlagScope.DURATION_SECONDS)
            js.addProperty("cache_ttl_sec", defaultTtl.inWholeSeconds)
        }

        val adUnitSettingsArray = JsonHelpers.getArray(js, "ad_unit_settings")
        // Old key ad_unit_settings is renamed to ad_unit_id_settings, so the loops below only need
        // to read the new name.
        if (adUnitSettingsArray != null) {
            js.add("ad_unit_id_settings", adUnitSettingsArray)
            js.remove("ad_unit_settings")
        }

        val adUnitIdSettingsArray = JsonHelpers.getArray(js, "ad_unit_id_settings")
        if (adUnitIdSettingsArray != null) {
            adUnitIdSettingsArray.forEach {
                if (it is JsonObject) {
                    val isMediation = it["is_mediation"]
                    if (JsonHelpers.isTrueish(isMediation, trueValues)) {
                        // is_mediation is copied into request_signals only when it is trueish, and
                        // request_signals is created if absent.
                        val requestSignals = JsonHelpers.getOrCreateObject(it, "request_signals")
                        requestSignals.add("is_mediation", isMediation)
                    }
                }
            }

            val inventoryUnitRegex: String = flags.get("gads:ad_manager_inventory_unit_regex", "^/(\\d+)(/.*)?$", FlagScope.STRING)
            val regexPattern = Regex(inventoryUnitRegex)
            val patternsByFormat = mutableMapOf<String, MutableList<String>>()

            adUnitIdSettingsArray.forEach {
                if (it is JsonObject) {
                    val adUnitId = it["ad_unit_id"]?.asString
                    val format = it["format"]?.asString
                    // Only ids that fully match the inventory-unit regex are grouped, for example
                    // "/123/abc" under the default.
                    if (!adUnitId.isNullOrEmpty() && !format.isNullOrEmpty() && regexPattern.matches(adUnitId)) {
                        patternsByFormat.getOrPut(format) { mutableListOf() }.add(adUnitId)
                    }
                }
            }

            if (patternsByFormat.isNotEmpty()) {
                val matchChildEnabled: Boolean = flags.get("gads:match_child_ad_unit_regex:enabled", true, FlagScope.BOOLEAN)
                val patternsJson = JsonObject()
                patternsByFormat.forEach { (format, units) ->
                    val patternsArray = JsonArray()
                    // Longer ids come first within each format.
                    units.sortedByDescending { it.length }.forEach { unit ->
                        val patternObj = JsonArray()
                        val escapeChars: String = flags.get("gads:ad_unit_id_chars_to_escape", "<([{\\^=\$!|]})?*+.>-", FlagScope.STRING)

                        // Regex metacharacters are written as hex escapes so the id matches literally.
                        val escapedUnit = buildString {
                            // For example, '.' has code 46 and is written as \x{2e}. Characters
                            // not in escapeChars, such as '/', stay as they are.
                            for (char in unit) {
                                if (char in escapeChars) {
                                    append("\\x{${Integer.toString(char.code, 16)}}")
                                } else {
                                    append(char)
                                }
                            }
                        }

                        // The first alternative matches the id alone or with a trailing slash. The
                        // second matches the id followed by slashes and then a non-slash segment.
                        var regexBase = "^$escapedUnit/?$"
                        var secondRegex = "^$escapedUnit/(//)*[^/]"

                        if (matchChildEnabled) {
                            // Let the first network code also match a comma-separated child network code.
                            val digitPattern = Regex("\\d+")
                            // Only the first digit run is widened. With "/123/abc", the first
                            // pattern becomes ^/123(,\d+)?/abc/?$.
                            val firstMatch = digitPattern.find(regexBase)
                            if (firstMatch != null) {
                                regexBase = regexBase.replaceRange(firstMatch.range, firstMatch.value + "(,\\d+)?")
                            }

                            val secondMatch = digitPattern.find(secondRegex)
                            if (secondMatch != null) {
                                secondRegex = secondRegex.replaceRange(secondMatch.range, secondMatch.value + "(,\\d+)?")
                            }
                        }

                        patternObj.add("$regexBase|$secondRegex")

                        val patternRule = JsonObject().apply {
                            add("including", patternObj)
                            add("excluding", JsonArray())
                            // effective_ad_unit_id keeps the raw, unescaped id, so any unit
                            // matched by these patterns resolves to it.
                            addProperty("effective_ad_unit_id", unit)
                        }
                        patternsArray.add(patternRule)
                    }
                    patternsJson.add(format, patternsArray)
                }
                js.add("ad_unit_patterns", patternsJson)
            }
        }

        val initializerSettings = JsonHelpers.getOrCreateObject(js, "initializer_settings")
        val config = JsonHelpers.getOrCreateObject(initializerSettings, "config")

        val adColonyClassNames: List<String> = flags.get("gads:ad_colony_adapters_name_list_for_cld", listOf(
            "GADMediationAdapterAdColony",
            "GADMAdapterAdColony",
            "com.google.ads.mediation.adcolony.AdColonyMediationAdapter",
            "com.jirbo.adcolony.AdColonyAdapter"
        ), FlagScope.STRING_LIST)

        // Adapter names missing from config, or without a data array, are skipped unchanged.
        for (className in adColonyClassNames) {
            val adapterConfig = JsonHelpers.getObjectOrNull(config, className) ?: continue
            val dataArray = JsonHelpers.getArray(adapterConfig, "data") ?: continue
            val filteredData = JsonArray()

            dataArray.forEach {
                val dataObj = it as? JsonObject ?: return@forEach
                val innerDataObj = try { dataObj.getAsJsonObject("data") } catch (e: Exception) { null } ?: return@forEach

                // The two puts copy zone_id and zone_ids into each other before the check. An
                // entry is kept only if, after that, zone_id, zone_ids and app_id are all present.
                // Entries that are not objects, or that lack an object data field, are dropped.
                JsonHelpers.put(innerDataObj, "zone_ids", innerDataObj["zone_id"])
                JsonHelpers.put(innerDataObj, "zone_id", innerDataObj["zone_ids"])

                if (innerDataObj.has("zone_id") && innerDataObj.has("zone_ids") && innerDataObj.has("app_id")) {
                    filteredData.add(dataObj)
                }
            }
            adapterConfig.add("data", filteredData)
        }

        val publisherPermissionsArray = JsonHelpers.getArray(js, "publisher_permissions")
        js.remove("publisher_permissions")

        val optOutPlatforms = mutableListOf<String>()
        val p13nDisabledPlatforms = mutableListOf<String>()

        // Starts true only for a non-empty array. Each object entry then ANDs in its eoid_enabled.
        // For example, entries with "yes" and "no" give false, and an empty or missing array gives
        // false.
        var allEoidEnabled = publisherPermissionsArray != null && publisherPermissionsArray.size() > 0

        (publisherPermissionsArray ?: JsonArray()).forEach {
            val obj = it as? JsonObject ?: return@forEach
            allEoidEnabled = if (allEoidEnabled) JsonHelpers.isTrueish(obj["eoid_enabled"], trueValues) else false
            // The platform is read after eoid_enabled, so an entry without a platform still
            // affects eoid_opt_in but adds to neither platform list.
            val platform = obj["platform"]?.asString ?: return@forEach

            if (JsonHelpers.isTrueish(obj["same_app_key_opt_out"], trueValues)) {
                optOutPlatforms.add(platform)
            }
            if (JsonHelpers.isTrueish(obj["same_app_key_p13n_disabled"], trueValues)) {
                p13nDisabledPlatforms.add(platform)
            }
        }

        // eoid_opt_in is always written. The platform lists are written only when they are
        // non-empty.
        commonSettings.addProperty("eoid_opt_in", allEoidEnabled)
        if (optOutPlatforms.isNotEmpty()) {
            commonSettings.add("same_app_key_opt_out_platforms", Gson().toJsonTree(optOutPlatforms))
        }
        if (p13nDisabledPlatforms.isNotEmpty()) {
            commonSettings.add("same_app_key_p13n_disabled_platforms", Gson().toJsonTree(p13nDisabledPlatforms))
        }

        var platformSettingsObj: JsonObject? = null
        try {
            platformSettingsObj = js.getAsJsonObject("platform_settings")
        } catch (e: Exception) {}
        js.remove("platform_settings")

        // gmp_app_id comes from platform_settings.ga_settings when both are objects, and is null
        // otherwise. platform_settings itself is removed either way.
        val gmpAppId = if (platformSettingsObj != null) {
            val gaSettings = try { platformSettingsObj.getAsJsonObject("ga_settings") } catch (e: Exception) { null }
            gaSettings?.get("gmp_app_id")
        } else {
            null
        }
        JsonHelpers.put(commonSettings, "gmp_app_id", gmpAppId)
        js.remove("odf_settings")

        var signalAdaptersArray = JsonHelpers.getArray(js, "signal_adapters")
        if (signalAdaptersArray == null || signalAdaptersArray.size() == 0) {
            // Older responses only carry adapter_settings; derive signal_adapters from them.
            val adapterSettingsArray = JsonHelpers.getArray(js, "adapter_settings")
            if (adapterSettingsArray != null && adapterSettingsArray.size() > 0) {
                val convertedAdapters = JsonArray()
                signalAdaptersArray = convertedAdapters
                adapterSettingsArray.forEach { element ->
                    val settingObj = element as? JsonObject ?: return@forEach
                    val adapterObj = JsonObject()
                    JsonHelpers.put(adapterObj, "adapter_class_name", settingObj["adapter_class_name"])
                    val permissionSetArray = JsonHelpers.getArray(settingObj, "permission_set")
                    if (permissionSetArray != null) {
                        // collect_signals and keep_for_rendering are true only when every object
                        // entry in permission_set has the matching field set to true. Non-object
                        // entries count as true, and an empty permission_set gives true for both.
                        adapterObj.addProperty("collect_signals", permissionSetArray.all {
                            val obj = it as? JsonObject ?: return@all true
                            obj["collect_secure_signals"]?.asBoolean == true
                        })
                        adapterObj.addProperty("keep_for_rendering", permissionSetArray.all {
                            val obj = it as? JsonObject ?: return@all true
                            obj["enable_rendering"]?.asBoolean == true
                        })
                    }
                    convertedAdapters.add(adapterObj)
                }
                js.add("signal_adapters", convertedAdapters)
            }
        }

        // Adapters whose keep_for_rendering is trueish are dropped, and non-object entries are
        // dropped too. Only the remaining adapters are kept in signal_adapters.
        if (signalAdaptersArray != null && signalAdaptersArray.size() != 0) {
            val filteredSignalArray = JsonArray()
            signalAdaptersArray.forEach {
                val obj = it as? JsonObject ?: return@forEach
                if (!JsonHelpers.isTrueish(obj["keep_for_rendering"], trueValues)) {
                    filteredSignalArray.add(obj)
                }
            }
            js.add("signal_adapters", filteredSignalArray)
        }

        // The settings travel as a JSON string under appSettingsJson, with isSuccessful true and
        // an empty errorReason.
        return Success(JsonObject().apply {
            addProperty("isSuccessful", true)
            addProperty("appSettingsJson", js.toString())
            addProperty("errorReason", "")
        })
    }

    /**
     * Launched from executeCldFetch after a stored result, so dataStore hears about it
     * asynchronously.
     */
    private suspend fun onSettingsUpdated() {
        dataStore.onAppSettingsUpdated()
    }

    private suspend fun onSettingsUpdateFailed() {
        dataStore.onAppSettingsFetchFailed()
    }

    /**
     * Launched only from fetchCldSettings after a successful signal-driven fetch while a refresh
     * flag is on.
     */
    private suspend fun refreshSettingsInBackground() {
        appInfoProvider.refresh()
    }
}
