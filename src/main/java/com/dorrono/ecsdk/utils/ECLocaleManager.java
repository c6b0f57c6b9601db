/*
 * Chooses and applies the UI locale for a Context. restrictLanguageIfNeeded reads the system's
 * first locale and forces English when the active organization's allowed-language list excludes
 * both the full tag and its base language. Otherwise it narrows an unsupported full tag to its
 * base language. It then passes the result to the shared ECSDK.localeManager, whose setNewLocale
 * records the choice in mLanguage, while updateResources builds a Context whose configuration
 * carries it. setLocale reuses the recorded language and takes the restriction path only while
 * none has been recorded.
 */
package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ECLocaleManager {

    private static final String LANGUAGE_KEY = "language_key";
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_SPANISH = "es";
    public static final String LANGUAGE_CHINESE = "zh";

    /**
     * Matched against both full BCP 47 tags and bare language codes.
     */
    public static final List<String> AVAILABLE_LANGUAGES = new ArrayList<>(Arrays.asList(LANGUAGE_ENGLISH, LANGUAGE_SPANISH, LANGUAGE_CHINESE));

    private final SharedPreferences prefs;

    /**
     * Held only in memory; it stays null until setNewLocale gets a non-null language, and
     * setLocale uses null to decide whether to work the language out again.
     */
    private String mLanguage;

    public ECLocaleManager(Context context) {

        prefs = ECPreferenceManager.getSharedPreferences(context);
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // From API 24 a configuration carries a locale list, and its first entry is used; older
        // versions expose only the single locale field.
        return ECLocalizationUtility.isAtLeastVersion(24) ? config.getLocales().get(0) : config.locale;
    }

    private void persistLanguage(String language) {

        mLanguage = language;
    }

    public static Context restrictLanguageIfNeeded(Context context, final ECOrganizationData organizationData) {

        LocaleListCompat locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        String bcp47LanguageTag = locale.get(0).toLanguageTag();
        String language = bcp47LanguageTag;
        // For "zh-Hant-TW", dashIndex is 2 and language becomes "zh"; a tag without a dash, such
        // as "en", is kept whole.
        int dashIndex = bcp47LanguageTag.indexOf("-");
        if (dashIndex > 0) {
            language = bcp47LanguageTag.substring(0, dashIndex);
        }

        ECLocaleManager localeManager;
        if (shouldRestrictLanguageIfNeeded(organizationData)) {
            // English is forced here even if the device language is in AVAILABLE_LANGUAGES,
            // because the organization does not allow it.
            bcp47LanguageTag = LANGUAGE_ENGLISH;
            localeManager = ECSDK.localeManager;
        } else {
            // Fall back to the base language when the full tag is not supported
            if (!AVAILABLE_LANGUAGES.contains(bcp47LanguageTag) && AVAILABLE_LANGUAGES.contains(language)) {
                // For "es-MX", the full tag is not listed but "es" is, so the tag becomes "es";
                // "fr-FR" stays "fr-FR" because neither form is listed.
                bcp47LanguageTag = language;
            }

            localeManager = ECSDK.localeManager;
        }
        // The tag is never null on this path, so setNewLocale records it and reconfigures instead
        // of calling back into this method.
        context = localeManager.setNewLocale(context, bcp47LanguageTag);

        return context;
    }

    public static boolean shouldRestrictLanguageIfNeeded(final ECOrganizationData organizationData) {
        LocaleListCompat locale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        String bcp47LanguageTag = locale.get(0).toLanguageTag();
        String language = bcp47LanguageTag;
        int dashIndex = bcp47LanguageTag.indexOf("-");
        if (dashIndex > 0) {
            language = bcp47LanguageTag.substring(0, dashIndex);
        }

        // A null organization or an empty allowed list allows every language. With ["en","es"] and
        // a device tag of "es-MX", the base "es" matches, so English is not forced.
        return organizationData != null &&
                !organizationData.getAllowedLanguages().isEmpty() &&
                !organizationData.getAllowedLanguages().contains(bcp47LanguageTag) &&
                !organizationData.getAllowedLanguages().contains(language);
    }

    private Context updateResources(Context context, String language) {

        Locale locale = new Locale(language);
        // Also changes the process-wide default locale, which affects anything that formats with
        // Locale.getDefault(), such as the timestamps in ECFileLoggingTree.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Works on a copy so that, on API 17 and later, the context's existing Resources
        // configuration is left untouched.
        Configuration config = new Configuration(res.getConfiguration());

        if (ECLocalizationUtility.isAtLeastVersion(17)) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            // Before API 17 the shared Resources are changed in place and the same context is
            // returned; from API 17 a new context is returned instead.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return context;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public Context setLocale(Context c) {

        String language = getLanguage();
        if (language != null) {
            return updateResources(c, language);
        }

        // With no recorded language, the active organization decides; the restriction path then
        // records the result in ECSDK.localeManager through setNewLocale.
        ECOrganizationData organizationData = ECOrganizationHelper.getActiveOrg(c);
        return restrictLanguageIfNeeded(c, organizationData);
    }

    public Context setNewLocale(Context c, String language) {
        if (language != null) {
            persistLanguage(language);

            return updateResources(c, language);
        }

        ECOrganizationData organizationData = ECOrganizationHelper.getActiveOrg(c);
        return restrictLanguageIfNeeded(c, organizationData);
    }
}
