package com.galsanor.api.client.request;

import android.content.Context;
import android.util.Log;

import com.galsanor.api.client.callback.APICallback;
import com.galsanor.api.client.exception.APIException;
import com.galsanor.api.client.response.IResponse;
import com.galsanor.api.client.util.DateTimeAdapter;
import com.galsanor.api.client.util.Defaults;
import com.galsanor.api.client.util.NetworkUtil;
import com.galsanor.api.client.util.Validation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.galsanor.api.BuildConfig;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API requests are asynchronous with callback.
 * Wrapper class for API requests. A request should be wrapped into APIRequest class.
 * Baseurl corresponds to the url of server where is request is send to.
 *
 * @param <U> - type of the API interface.
 * @param <L> - type of response.
 */
public abstract class APIRequest<U, L extends IResponse> implements IRequest<U, L>, Defaults {

    // Gson is a singleton. It is created once to save the overhead of creating it for every request.
    private static Gson sGson;

    // HttpLoggingInterceptor is a Singleton. It is created once to save the overhead of creating it for every request.
    private static HttpLoggingInterceptor sLoggingInterceptor;

    // context
    private Context mContext;

    // Current version of the resource. This field is filled by the system and application doesn't need to worry about it.
    private int mVersion;

    private String mAuth;

    private String mScenario;

    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public void setVersion(int version) {
        this.mVersion = version;
    }

    @Override
    public String getScenario() {
        return mScenario;
    }

    @Override
    public void setScenario(String scenario) {
        mScenario = scenario;
    }

    @Override
    public String getAuthToken() {
        return mAuth;
    }

    /**
     * Sets the Authorization token for the request.
     *
     * @param auth Authorization token.
     */
    @Override
    public void setAuthToken(String auth) {
        this.mAuth = auth;
    }

    /**
     * Creates new instance of APIRequest.
     *
     * @param context context.
     */
    public APIRequest(Context context) {
        this.mContext = context;
    }

    /**
     * Executes the API request.
     *
     * @param callback response call back when the request completes.
     */
    @Override
    public final void execute(final APICallback<L> callback) throws APIException {
        // A null callback is thrown rather than reported, since nothing could receive the report.
        // Every later check reports through the callback instead.
        if (callback == null) {
            throw new APIException(APIException.Kind.NULL, "Callback may not be null");
        }

        Class<U> api = getAPI();
        if (api == null) {
            // On each early exit, onComplete runs before onFailure, and the Call passed is null
            // because none was created.
            callback.onComplete();
            callback.onFailure(null, new APIException(APIException.Kind.NULL, "API Interface may not be null"));
            return;
        }

        // The scenario must be set before execute. A false result ends the request before any
        // client is built.
        if (!isValid(getScenario())) {
            callback.onComplete();
            callback.onFailure(null, new APIException(APIException.Kind.INVALID_REQUEST, "Invalid request"));
            return;
        }

        String url = getUrl();
        if (Validation.isNullOrEmpty(url)) {
            callback.onComplete();
            callback.onFailure(null, new APIException(APIException.Kind.NULL, "Base Url may not be null"));
            return;
        }

        // build the okhttp client
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(getConnectionTimeoutInSeconds(), TimeUnit.SECONDS)
                .readTimeout(getReadTimeoutInSeconds(), TimeUnit.SECONDS)
                .addInterceptor(getHeaderInterceptor(getHeaders()));

        // Add logging interceptor
        Interceptor loggingInterceptor = getLoggingInterceptor();
        // Application interceptors run in the order added, so the logger sees the headers added by
        // the header interceptor.
        if (loggingInterceptor != null) {
            httpClientBuilder.addInterceptor(loggingInterceptor);
        }

        // Add network interceptor
        Interceptor networkInterceptor = getNetworkInterceptor();
        if (networkInterceptor != null) {
            // A network interceptor runs on the actual network exchange, after the application
            // interceptors.
            httpClientBuilder.addNetworkInterceptor(networkInterceptor);
        }

        // Execute the request
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();

        // execute returns before the request is enqueued. The version is read from the callback,
        // and onExecute runs, on this new thread, and the result reaches the callback through
        // enqueue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Finalize the version.
                APIRequest.this.setVersion(callback.getCachedResponseVersion());

                // Call the request specific "onExecute" method.
                onExecute(retrofit.create(getAPI()))
                        .enqueue(callback);   // using queue gives call back either on success or failure.
            }
        }).start();
    }

    /**
     * Adds interceptor - tracks request headers.
     *
     * @param headers request headers.
     * @return headers.
     */
    private Interceptor getHeaderInterceptor(final Map<String, String> headers) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // A null map passes the request through unchanged.
                if (headers == null) {
                    //no header, proceed
                    return chain.proceed(original);
                }

                Set<String> headerKeys = headers.keySet();
                Request.Builder requestBuilder = original.newBuilder();
                // addHeader appends, so a key already on the request gets a second value instead
                // of being replaced.
                for (String key : headerKeys) {
                    requestBuilder.addHeader(key, headers.get(key));
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Adds logging interceptor.
     * This can be overridden to customize logging interceptor.
     *
     * @return the shared logging interceptor.
     */
    protected Interceptor getLoggingInterceptor() {
        // The interceptor is static. The first request to get here fixes the log level for every
        // later request, whatever getLogLevel a later subclass returns.
        if (sLoggingInterceptor != null) {
            return sLoggingInterceptor;
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("galsanor_API", " : " + message);
            }
        });

        HttpLoggingInterceptor.Level level = getLogLevel();
        // A null level falls back to BASIC.
        if (level == null) {
            level = HttpLoggingInterceptor.Level.BASIC;
        }
        logging.setLevel(level);
        sLoggingInterceptor = logging;
        return sLoggingInterceptor;
    }

    /**
     * Override this method,
     * if the application needs to add a network interceptor.
     * <p>
     * By default there is no network interceptor added.
     *
     * @return instance of {@link Interceptor}
     */
    protected Interceptor getNetworkInterceptor() {
        return null;
    }


    /**
     * @return instance of Gson.
     */
    private Gson getGson() {
        // As with the logger, the first request's getGsonBuilder fixes the converter for all
        // requests in the process.
        if (sGson != null) {
            return sGson;
        }

        GsonBuilder builder = getGsonBuilder();
        if (builder == null) {
            // A null builder falls back to the default, which only registers DateTimeAdapter for
            // Date.
            builder = new GsonBuilder().registerTypeAdapter(Date.class, new DateTimeAdapter());
        }
        sGson = builder.create();
        return sGson;
    }

    /**
     * @return http logging level
     */
    @Override
    public HttpLoggingInterceptor.Level getLogLevel() {
        // Debug builds log full request and response bodies. Other builds log only request and
        // response lines.
        if (BuildConfig.DEBUG) {
            return HttpLoggingInterceptor.Level.BODY;
        } else {
            return HttpLoggingInterceptor.Level.BASIC;
        }
    }

    @Override
    public GsonBuilder getGsonBuilder() {
        return new GsonBuilder().registerTypeAdapter(Date.class, new DateTimeAdapter());
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * @return Connection timeout in seconds.
     */
    @Override
    public long getConnectionTimeoutInSeconds() {
        int type = NetworkUtil.getNetworkClass(getContext());
        // Network class 1 gets 60 seconds, any other value 30.
        return (type == 1 ? TWO_G_TIMEOUT : THREE_G_TIMEOUT);
    }

    /**
     * @return Read timeout in seconds.
     */
    @Override
    public long getReadTimeoutInSeconds() {
        int type = NetworkUtil.getNetworkClass(getContext());
        // Same rule as the connect timeout: 60 seconds for class 1, otherwise 30.
        return (type == 1 ? TWO_G_TIMEOUT : THREE_G_TIMEOUT);
    }

    /**
     * @return An Id for the request.
     */
    @Override
    public String getId() {
        // Null unless a subclass overrides it.
        return null;
    }
}
