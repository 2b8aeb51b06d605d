/*
 * Wraps one Preferences DataStore taken from the context and defines every typed key the app
 * stores in it. Reads happen in two ways: preferencesFlow turns each DataStore snapshot into a
 * PreferencesMapper that holds this instance, and the suspend getters fetch one key at a time
 * through readPreference, substituting a default when that yields null. Writes go through
 * DataStore edit transactions, as in setUuid. Per-mode language keys are not declared as fields;
 * activeLangCodeKey builds them at call time from modeName, and they live in the same store.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppPreferences(
    context: Context,
) {
    val dataStore: DataStore<Preferences> =
        context.dataStore

    /**
     * The strings in these keys are the names that values are persisted under, so changing one
     * leaves data saved under the old name unread.
     */
    val lastLangSyncMillisKey = longPreferencesKey("last_lang_sync_millis")
    val lastFavoritesSyncMillisKey = longPreferencesKey("last_favorites_sync_millis")
    val uuidKey = stringPreferencesKey("uuid_key")
    val userTokenKey = stringPreferencesKey("user_token_key")
    val isFirstLaunchTrackedKey = booleanPreferencesKey("is_first_launch_tracked")
    val isStartPaywallCheckedKey = booleanPreferencesKey("is_start_paywall_checked")
    val isTransliterationShownKey = booleanPreferencesKey("is_transliteration_shown")
    val lastUpdateOfferMillisKey = longPreferencesKey("last_update_offer_millis")
    val declinedUpdateVersionCodeKey = intPreferencesKey("declined_update_version_code")
    val updateRestartPromptSnoozedMillisKey = longPreferencesKey("update_restart_prompt_snoozed_millis")
    val reviewTranslationCountKey = intPreferencesKey("review_translation_count")
    val reviewLastTranslationMillisKey = longPreferencesKey("review_last_translation_millis")
    val reviewActiveDaysCountKey = intPreferencesKey("review_active_days_count")
    val reviewLastActiveEpochDayKey = longPreferencesKey("review_last_active_epoch_day")
    val reviewLastTranslationErrorMillisKey = longPreferencesKey("review_last_translation_error_millis")
    val reviewLastPromptMillisKey = longPreferencesKey("review_last_prompt_millis")
    val androidSubEndEpochSecondsKey = longPreferencesKey("android_sub_end_epoch_seconds")
    val serverVerifiedPurchaseTokensKey = stringSetPreferencesKey("server_verified_purchase_tokens")
    val downloadingOfflineLangCodesKey = stringSetPreferencesKey("downloading_offline_lang_codes")
    val photoSourceLangCodesKey = stringSetPreferencesKey("photo_source_lang_codes")
    val isPhotoTruncationHintShownKey = booleanPreferencesKey("is_photo_truncation_hint_shown")
    val serverSpeechRecognitionLangCodesKey = stringSetPreferencesKey("server_speech_recognition_lang_codes")
    val serverSpeechSynthesisLangCodesKey = stringSetPreferencesKey("server_speech_synthesis_lang_codes")
    val voiceInputCountKey = intPreferencesKey("voice_input_count")
    val voiceInputEpochDayKey = longPreferencesKey("voice_input_epoch_day")
    val isPocketAutoSpeakKey = booleanPreferencesKey("is_pocket_auto_speak")

    /**
     * Every emission of the DataStore data flow yields a new PreferencesMapper over that snapshot,
     * so collectors see each committed change.
     */
    val preferencesFlow: Flow<PreferencesMapper> =
        dataStore.data.map { preferences -> PreferencesMapper(this, preferences) }

    suspend fun setUuid(value: String) {
        // The write runs inside an edit transaction and overwrites any earlier UUID.
        dataStore.edit { preferences ->
            preferences[uuidKey] = value
        }
    }

    /**
     * These strings become the prefixes of persisted key names in activeLangCodeKey, so changing
     * one orphans the language codes already saved for that mode.
     */
    fun modeName(mode: TranslationMode): String =
        when (mode) {
            TranslationMode.WebSite -> "web_site"
            TranslationMode.Text -> "text"
            TranslationMode.File -> "file"
            TranslationMode.Photo -> "photo"
            TranslationMode.Conversation -> "conversation"
        }

    // Key of the active language code, per translation mode and direction.
    fun activeLangCodeKey(lang: Language): Preferences.Key<String> {
        val mode = modeName(lang.mode)
        val suffix: String = when (lang.direction) {
            TranslationDirection.Source -> "active_source_lang_code"
            TranslationDirection.Target -> "active_target_lang_code"
        }
        // The mode prefix and direction suffix are joined with an underscore. For example, Photo
        // with Target gives "photo_active_target_lang_code", so each mode and direction pair gets
        // its own key.
        return stringPreferencesKey("${mode}_$suffix")
    }

    /**
     * Counts start at zero when nothing has been stored yet.
     */
    suspend fun getVoiceInputCount(): Int =
        dataStore.readPreference(voiceInputCountKey) ?: 0

    /**
     * Language code sets fall back to an empty set when the key is absent.
     */
    suspend fun getSpeechRecognitionLanguages(): Set<String> =
        dataStore.readPreference(serverSpeechRecognitionLangCodesKey) ?: emptySet()

    /**
     * Returns the stored photo source language codes, or an empty set when none are saved.
     */
    suspend fun getSourceLanguageCounts(): Set<String> =
        dataStore.readPreference(photoSourceLangCodesKey) ?: emptySet()

    suspend fun getReviewTranslationCount(): Int =
        dataStore.readPreference(reviewTranslationCountKey) ?: 0

    suspend fun getReviewActiveDaysCount(): Int =
        dataStore.readPreference(reviewActiveDaysCountKey) ?: 0

    suspend fun getSpeechSynthesisLanguages(): Set<String> =
        dataStore.readPreference(serverSpeechSynthesisLangCodesKey) ?: emptySet()

    suspend fun getServerVerifiedPurchaseTokens(): Set<String> =
        dataStore.readPreference(serverVerifiedPurchaseTokensKey) ?: emptySet()

    suspend fun getDownloadingOfflineLangCodes(): Set<String> =
        dataStore.readPreference(downloadingOfflineLangCodesKey) ?: emptySet()

    /**
     * Flags read as false until they are explicitly stored.
     */
    suspend fun isFirstLaunchTracked(): Boolean =
        dataStore.readPreference(isFirstLaunchTrackedKey) ?: false

    suspend fun isPhotoTruncationHintShown(): Boolean =
        dataStore.readPreference(isPhotoTruncationHintShownKey) ?: false

    /**
     * Unlike the other flags, this one defaults to true when it has never been set.
     */
    suspend fun isPocketAutoSpeak(): Boolean =
        dataStore.readPreference(isPocketAutoSpeakKey) ?: true

    suspend fun isStartPaywallChecked(): Boolean =
        dataStore.readPreference(isStartPaywallCheckedKey) ?: false
}
