package org.mivario.android.app.services.apiinterfaces;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.mivario.mobile.multiplatform.platform.ServerSetting;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the MIVARIO Key service once and hands them out. Every client
 * goes through ServerSetting.interceptor, so the "mivario.servers" setting can point them at
 * servers on this machine.
 */
public abstract class MivarioServiceFactory {

    /**
     * The services' relative paths resolve under this base, so it must end with a slash.
     */
    private static final String MIVARIO_KEY_BASE_URL = "https://www.farecard.example/prod/";

    /**
     * The page holding the reCAPTCHA widget that account creation and password reset show.
     */
    private static final String MIVARIO_KEY_RECAPTCHA_PATH = "recaptcha";

    /**
     * Used to encrypt until the service's own key (GET certs) has arrived: an X.509
     * SubjectPublicKeyInfo, Base64.
     */
    private static final String DEFAULT_RSA_ENCRYPTION_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6KGo3ogi5j9AeEmGqvI4GGBHwcMSTjcYDGZPucPagNxd8VduQEu0Y/esJtAbtF1rzpiABz1GD/sgL+zzmlfGUJW4QrfKSyWDeutx1mzJwxtZRts29HD7MX4LoRL8Jba7/8yIkiEfLl8bYZE08vVzhHCdtsv7vM2t16T9cLB9VaG1XhhqG8pKKlkGfueKuhLJtOvlHOIvyHOkNRA6NzHpEunVIksg48LMU5DJ2+k3wc9xLUs6bbJvhwXrWpfrqvw33fe6DTQbS6iBVRSyWkeCp20i1CqV1iNoYhoFmWx2ezr58f5hGUuqNOTDynfT9lPMD2RtuVjXO8kzHs1bHvRPhwIDAQAB";

    /**
     * A single Retrofit instance, and so a single OkHttp client, is shared by both services. It is
     * built on first use under the class lock, so concurrent first calls build it once.
     */
    private static Retrofit retrofit;
    private static MivarioKeyService mivarioKeyService;
    private static MobileTicketService mobileTicketService;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(ServerSetting.interceptor)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(MIVARIO_KEY_BASE_URL)
                    .client(client)
                    // The callbacks update views and show toasts, so they run on the main thread.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized MivarioKeyService getMivarioKeyService() {
        if (mivarioKeyService == null) {
            // Created once and reused; create builds a fresh proxy each time.
            mivarioKeyService = getRetrofit().create(MivarioKeyService.class);
        }
        return mivarioKeyService;
    }

    public static synchronized MobileTicketService getMobileTicketService() {
        if (mobileTicketService == null) {
            mobileTicketService = getRetrofit().create(MobileTicketService.class);
        }
        return mobileTicketService;
    }

    /**
     * The reCAPTCHA page's address; a web view loads it directly, so the "mivario.servers" setting
     * is applied here the way ServerSetting.interceptor applies it to requests.
     */
    public static String getMivarioKeyRecaptchaUrl() {
        // The base ends with a slash, so this gives ".../prod/recaptcha".
        HttpUrl url = HttpUrl.get(MIVARIO_KEY_BASE_URL + MIVARIO_KEY_RECAPTCHA_PATH);
        // Read as a system property. If it is absent or does not parse as a URL, the production
        // address is returned.
        String servers = System.getProperty("mivario.servers");
        HttpUrl base = servers == null ? null : HttpUrl.parse(servers);
        if (base == null) {
            return url.toString();
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .encodedPath("/" + url.host() + url.encodedPath()).build().toString();
    }

    public static String getDefaultRsaEncryptionPublicKey() {
        return DEFAULT_RSA_ENCRYPTION_PUBLIC_KEY;
    }
}
