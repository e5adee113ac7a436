package app.ads2

import dramerex.fz
import dramerex.vn
import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ConsentConfig (flagStore: FlagStore): vn(flagStore) {

    fun getConsentSpJson(): String? {
        val bareKey = "gads:sp:json_string"

        val gson = JsonArray()

        gson.add(buildConsentEntry("IABTCF_AddtlConsent", fz.STRING))
        gson.add(buildConsentEntry("IABConsent_CMPPresent", fz.BOOLEAN))
        gson.add(buildConsentEntry("IABTCF_CmpSdkID", fz.NUMBER))
        gson.add(buildConsentEntry("IABConsent_ConsentString", fz.STRING))
        gson.add(buildConsentEntry("IABTCF_gdprApplies", fz.NUMBER))
        gson.add(buildConsentEntry("IABGPP_HDR_GppString", fz.STRING))
        gson.add(buildConsentEntry("IABGPP_GppSID", fz.STRING))
        gson.add(buildConsentEntry("gad_has_consent_for_cookies", fz.NUMBER))
        gson.add(buildConsentEntry("IABConsent_ParsedPurposeConsents", fz.STRING))
        gson.add(buildConsentEntry("personalized_ad_status", fz.STRING))
        gson.add(buildConsentEntry("IABTCF_PolicyVersion", fz.NUMBER))
        gson.add(buildConsentEntry("IABUSPrivacy_String", fz.STRING))
        gson.add(buildConsentEntry("IABTCF_PurposeConsents", fz.STRING))
        gson.add(buildConsentEntry("gad_rdp", fz.NUMBER))
        gson.add(buildConsentEntry("IABConsent_SubjectToGDPR", fz.STRING))
        gson.add(buildConsentEntry("IABTCF_TCString", fz.STRING))
        gson.add(buildConsentEntry("UPTC_UptcString", fz.STRING))
        gson.add(buildConsentEntry("IABConsent_ParsedVendorConsents", fz.STRING))
        gson.add(buildConsentEntry("UMP_eids", fz.STRING))

        val resultJson = gson.toString()

        val value = a(bareKey, resultJson, vn.o)

        return value as String?
    }

    fun getFullConsentCheckMap(): String? {
        val bareKey = "gads:full_consent_check_map"


        val gson = JsonArray()

        gson.add(run {
            val object_ = JsonObject()
            object_.addProperty("consent_key", "gad_has_consent_for_cookies")
            object_.addProperty("consent_value_match", "0")
            object_.addProperty("consent_value_type", 1)
            object_
        })

        gson.add(run {
            val object_ = JsonObject()
            object_.addProperty("consent_key", "IABTCF_gdprApplies")
            object_.addProperty("consent_value_match", "1")
            object_.addProperty("consent_value_type", 1)
            object_
        }
        )

        val resultJson = gson.toString()
        val value = a(bareKey, resultJson, vn.o)
        return value as String?
    }

    companion object {
        /**
         * Builds one entry that maps a key to itself together with its value type.
         */
        @JvmStatic
        fun buildConsentEntry(bareKey: String, type: fz): JsonObject {
            val entry = JsonObject()
            entry.addProperty("bk", bareKey)
            entry.addProperty("sk", bareKey)
            entry.addProperty("type", type.a)
            return entry
        }
    }
}
