package app.config

import android.text.TextUtils
import android.view.View
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.bytes.Buffer2
import com.melbeto.gamemode.R
import com.google.firebase.perf.config.RemoteConfigManager
import d3.FeatureFlags
import e9.PurchaseController
import executor.CustomEventSettings
import java.io.EOFException
import lf.Protocol
import org.json.JSONException
import org.json.JSONObject
import pd.PreferenceSummaryProvider
import tj.SummaryProvider
import v3.CarouselConfigurer
import z.ui.carouselview.ui.manager.CarouselLayoutManager
import z9.AppSettings
import z9.RemoteSettingsSource

/**
 * RemoteConfigHelper class
 *
 * Shared implementation of a preference summary, a carousel page transform,
 * the settings JSON parser and the RemoteConfigManager provider, plus
 * helpers for encoding protocol names.
 */
class RemoteConfigHelper : SummaryProvider, CarouselConfigurer, PreferenceSummaryProvider, RemoteSettingsSource {
	
	//-------------------------------------------
	// Companion Object (Static Members)
	//-------------------------------------------
	companion object {
		/** Shared instance (instance) */
		@Volatile
		@JvmField
		var instance: RemoteConfigHelper? = null
		
		/** Default shared instance (defaultInstance) */
		@JvmField
		var defaultInstance: RemoteConfigHelper? = null
		
		/**
		 * Checks if the current VM is Dalvik.
		 */
		@JvmStatic
		fun isDalvikVm(): Boolean {
			// A missing property gives null, which returns false.
			val vmName = System.getProperty("java.vm.name")
			return "Dalvik" == vmName
		}
		
		/**
		 * Encodes a list of Protocols into a byte array, each name prefixed by its length.
		 */
		@JvmStatic
		@Throws(EOFException::class)
		fun encodeProtocols(protocols: List<Protocol>): ByteArray {
			val buffer = Buffer2()
			
			// Each name is written as one length byte followed by its text, so "h2" becomes 2,
			// 'h', '2'. The length counts characters, which equals bytes only for ASCII names.
			protocols.toProtocolNames().forEach { name ->
				buffer.writeByte(name.length)
				buffer.writeUtf8(name)
			}
			return buffer.readByteArray(buffer.size)
		}
		
		/**
		 * Converts a list of [Protocol] objects to their string names, leaving out HTTP_1_0.
		 */
		@JvmStatic
		fun List<Protocol>.toProtocolNames(): ArrayList<String> {
			// HTTP_1_0 never appears in the names.
			return this
				.filter { it != Protocol.HTTP_1_0 }
				.mapTo(ArrayList()) { it.protocol }
		}
	}
	
	//-------------------------------------------
	// Public Methods
	//-------------------------------------------
	/**
	 * Retrieves the RemoteConfigManager instance as an [Object].
	 */
	override fun get(): Any {
		val manager = RemoteConfigManager.getInstance()
		PurchaseController.checkNotNull(manager)
		return manager
	}
	
	/**
	 * Generates a summary for a Preference.
	 */
	override fun provideSummary(preference: Preference): CharSequence? {
		val editTextPreference = preference as EditTextPreference
		
		// Null or empty text falls back to the string resource.
		return if (TextUtils.isEmpty(editTextPreference.mText)) {
			editTextPreference.mContext.getString(R.string.m4)
		} else {
			editTextPreference.mText
		}
	}
	
	/**
	 * Transforms page properties for Carousel effects.
	 */
	override fun transformPage(view: View, position: Float) {
		val width = view.measuredWidth
		val height = view.measuredHeight
		
		// Shift shrinks as pages move away: position 1 with width 100 gives 0.5*100*1*(2/3) ≈
		// 33.3.
		view.translationX = 0.5f * width * position * (2.0f / (Math.abs(position) + 2.0f))
		
		// Position 0 gives scale 1, position 1 gives about 0.67 and position -1 gives 2.
		val scale = 2.0f / (position + 2.0f)
		view.scaleX = scale
		view.scaleY = scale
		
		view.alpha = if (position < 0.0f) {
			// Pages to the left fade: position -0.5 gives alpha 0.5, and -1 or below gives 0.
			Math.max(position + 1.0f, 0.0f)
		} else {
			1.0f
		}
	}
	
	/**
	 * Applies layout constraints to the carousel manager.
	 */
	override fun applyLayout(manager: CarouselLayoutManager) {
		manager.r = 2
	}
	
	/**
	 * Parses settings from JSON and helper source.
	 * Note: The helper parameter is unused.
	 */
	@Throws(JSONException::class)
	override fun parseSettings(helper: RemoteConfigHelper, json: JSONObject): AppSettings {
		// settings_version
		json.optInt("settings_version", 0)
		
		// cache_duration
		val durationSeconds = json.optInt("cache_duration", 3600)
		
		// rates
		val rate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
		val backoff = json.optDouble("on_demand_backoff_base", 1.2)
		val stepDuration = json.optInt("on_demand_backoff_step_duration_seconds", 60)
		
		// customEventSettings
		val customEventSettings = if (json.has("session")) {
			val sessionObj = json.getJSONObject("session")
			CustomEventSettings(
				sessionObj.optInt("max_custom_exception_events", 8)
			)
		} else {
			// With no "session" object the limit falls back to 8.
			CustomEventSettings(
				JSONObject().optInt("max_custom_exception_events", 8)
			)
		}
		
		// featureFlags
		val featuresObj = json.getJSONObject("features")
		// "features" must be present, because getJSONObject throws JSONException when it is
		// missing.
		val featureFlags = FeatureFlags(
			featuresObj.optBoolean("collect_reports", true),
			featuresObj.optBoolean("collect_anrs", false),
			featuresObj.optBoolean("collect_build_ids", false)
		)
		
		// expiresAt
		val expiresAt = if (json.has("expires_at")) {
			json.optLong("expires_at")
		} else {
			(durationSeconds * 1000L) + System.currentTimeMillis()
		}
		
		return AppSettings(
			expiresAt,
			customEventSettings,
			featureFlags,
			rate,
			backoff,
			stepDuration
		)
	}
}
