/*
 * Wires the app's object graph by hand in the shape of a Dagger component. The builder collects
 * the two modules, initialize wraps each module factory in a DoubleCheck provider so its object is
 * created once and then reused, and the Inject methods push those objects into a BaseActivity or
 * Controller. The Controller provider is the root of the chain: the application context,
 * SharedPreferences and Editor providers are built from it. The OkHttpClient depends on the
 * request interceptor, which in turn depends on SharedPreferences. Presenters, interactors,
 * NetworkInterface, Retrofit and DAO are not cached; the private get methods assemble them on
 * every injection.
 */
package com.melvazo.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;

import com.facebook.CallbackManager;
import com.dorraro.CyvazoDatabase;
import com.dorraro.CyvazoDbDao;
import com.melvazo.api.NetworkInterface;
import com.melvazo.api.RequestInterceptor;
import com.melvazo.core.CyvazoInteractor;
import com.melvazo.core.CyvazoPresenter;
import com.melvazo.module.CyvazoAppModule;
import com.melvazo.module.CyvazoAppModule_CallbackManagerFactory;
import com.melvazo.module.CyvazoAppModule_GetAppliCationContextReferenceFactory;
import com.melvazo.module.CyvazoAppModule_GetControllerReferenceFactory;
import com.melvazo.module.CyvazoAppModule_GetDeviceIDFactory;
import com.melvazo.module.CyvazoAppModule_GetEditorReferenceFactory;
import com.melvazo.module.CyvazoAppModule_GetPicassoFactory;
import com.melvazo.module.CyvazoAppModule_GetResourcesDataFactory;
import com.melvazo.module.CyvazoAppModule_GetSharedPreferenceReferenceFactory;
import com.melvazo.module.CyvazoAppModule_ProvideLocationManagerFactory;
import com.melvazo.module.NetworkModule;
import com.melvazo.module.NetworkModule_GetNetworkInterfaceFactory;
import com.melvazo.module.NetworkModule_GetRequestInterceptorFactory;
import com.melvazo.module.NetworkModule_GetUrlFactory;
import com.melvazo.module.NetworkModule_ProvideMovieListingPresenterFactory;
import com.melvazo.module.NetworkModule_ProvideMoviesListingInteractorImplFactory;
import com.melvazo.module.NetworkModule_ProvideMyDatabaseFactory;
import com.melvazo.module.NetworkModule_ProvideOkHttpClientFactory;
import com.melvazo.module.NetworkModule_ProvideUserDaoFactory;
import com.melvazo.module.NetworkModule_RetrofitFactory;
import com.calrinia.Controller;
import com.calrinia.Controller_MembersInjector;
import com.calrinia.base.BaseActivity;
import com.calrinia.base.BaseActivity_MembersInjector;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerFreedocatsComponent implements FreedocatsComponent {

    /**
     * Used only to feed the OkHttpClient provider in initialize; nothing injects it directly.
     */
    private Provider<RequestInterceptor> getRequestInterceptorProvider;

    private Provider<Resources> getResourcesDataProvider;
    /**
     * Kept for the uncached get methods, which call module methods through the factory proxies on
     * each injection; assigned in initialize from the builder, which already refused a null
     * module.
     */
    private NetworkModule networkModule;
    private Provider<SharedPreferences> getSharedPreferenceReferenceProvider;
    /**
     * Cached, so every Retrofit built by getRetrofit shares one client and therefore one request
     * interceptor.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<Context> getAppliCationContextReferenceProvider;
    private Provider<CallbackManager> callbackManagerProvider;
    private Provider<LocationManager> provideLocationManagerProvider;
    private Provider<SharedPreferences.Editor> getEditorReferenceProvider;
    private Provider<Controller> getControllerReferenceProvider;
    /**
     * Cached, so each new DAO from getCyvazoDbDao is read from the same database object.
     */
    private Provider<CyvazoDatabase> provideMyDatabaseProvider;



    /**
     * Private; only Builder.build calls it, after checking both modules are set, so initialize
     * never receives a null module.
     */
    private DaggerFreedocatsComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void Inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    @Override
    public void Inject(Controller controller) {
        injectController(controller);
    }

    /**
     * Reads every provider at call time, so the cached objects are shared across all injected
     * activities while the presenter is built fresh for this one. Inject ignores the returned
     * instance.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivity_MembersInjector.injectManager(instance, provideLocationManagerProvider.get());
        BaseActivity_MembersInjector.injectCallbackManager(instance, callbackManagerProvider.get());
        BaseActivity_MembersInjector.injectMContext(instance, getAppliCationContextReferenceProvider.get());
        BaseActivity_MembersInjector.injectPicasso(instance, getPicassoProvider.get());
        BaseActivity_MembersInjector.injectResources(instance, getResourcesDataProvider.get());
        BaseActivity_MembersInjector.injectController(instance, getControllerReferenceProvider.get());
        BaseActivity_MembersInjector.injectCyvazoPresenterView(instance, getCyvazoPresenter());
        BaseActivity_MembersInjector.injectDeviceID(instance, getDeviceIDProvider.get());
        BaseActivity_MembersInjector.injectSharedPreferences(instance, getSharedPreferenceReferenceProvider.get());
        BaseActivity_MembersInjector.injectEditor(instance, getEditorReferenceProvider.get());
        return instance;
    }

    /**
     * The controller's NetworkInterface comes from getNetworkInterface and so wraps its own
     * Retrofit, separate from the one inside any presenter's interactor, though both use the same
     * OkHttpClient.
     */
    private Controller injectController(Controller instance) {
        Controller_MembersInjector.injectSharedPreferences(instance, getSharedPreferenceReferenceProvider.get());
        Controller_MembersInjector.injectEditor(instance, getEditorReferenceProvider.get());
        Controller_MembersInjector.injectNetworkInterface(instance, getNetworkInterface());
        return instance;
    }
    /**
     * Unscoped: each call builds a new presenter, with a new interactor, NetworkInterface,
     * Retrofit and DAO behind it. The OkHttpClient and the database are shared, through their
     * cached providers.
     */
    private CyvazoPresenter getCyvazoPresenter() {
        return NetworkModule_ProvideMovieListingPresenterFactory.proxyProvideMovieListingPresenter(this.networkModule, getCyvazoInteractor());
    }
    private CyvazoInteractor getCyvazoInteractor() {
        return NetworkModule_ProvideMoviesListingInteractorImplFactory.proxyProvideMoviesListingInteractorImpl(this.networkModule, getNetworkInterface(), getCyvazoDbDao());
    }
    private NetworkInterface getNetworkInterface(){
        return NetworkModule_GetNetworkInterfaceFactory.proxyGetNetworkInterface(this.networkModule,getRetrofit());
    }
    private  Retrofit getRetrofit(){
        // Example: two injections produce two Retrofit objects that share one OkHttpClient and
        // take their base URL from the module's getUrl each time.
        return NetworkModule_RetrofitFactory.proxyRetrofit(this.networkModule,provideOkHttpClientProvider.get(),NetworkModule_GetUrlFactory.proxyGetUrl(this.networkModule));
    }
    private CyvazoDbDao getCyvazoDbDao(){
        return NetworkModule_ProvideUserDaoFactory.proxyProvideUserDao(this.networkModule,provideMyDatabaseProvider.get());
    }

    /**
     * Built from the context provider alone; its factory takes no module argument.
     */
    private Provider<String> getDeviceIDProvider;

    /**
     * Order matters: each create call reads provider fields assigned above it, and a field read
     * before its assignment would still be null when handed to the factory. The controller
     * provider comes first because the context, SharedPreferences and Editor providers depend on
     * it. The context provider must precede the location manager, Picasso and device ID providers.
     * SharedPreferences must precede the request interceptor, which must precede the OkHttpClient.
     */
    private void initialize(final Builder builder) {
        this.getControllerReferenceProvider = DoubleCheck.provider(CyvazoAppModule_GetControllerReferenceFactory.create(builder.cyvazoAppModule));

        this.getAppliCationContextReferenceProvider = DoubleCheck.provider(CyvazoAppModule_GetAppliCationContextReferenceFactory.create(builder.cyvazoAppModule, getControllerReferenceProvider));


        this.provideLocationManagerProvider = DoubleCheck.provider(CyvazoAppModule_ProvideLocationManagerFactory.create(builder.cyvazoAppModule, getAppliCationContextReferenceProvider));

        this.callbackManagerProvider = DoubleCheck
                .provider(CyvazoAppModule_CallbackManagerFactory.create(builder.cyvazoAppModule));

        this.getPicassoProvider = DoubleCheck.provider(CyvazoAppModule_GetPicassoFactory.create(builder.cyvazoAppModule, getAppliCationContextReferenceProvider));

        this.getResourcesDataProvider = DoubleCheck.provider(CyvazoAppModule_GetResourcesDataFactory.create(builder.cyvazoAppModule));


        // Must be set before any Inject call, since the get methods pass this field to every
        // NetworkModule proxy.
        this.networkModule = builder.networkModule;
        this.provideMyDatabaseProvider = DoubleCheck.provider(NetworkModule_ProvideMyDatabaseFactory.create(builder.networkModule));

        this.getSharedPreferenceReferenceProvider =
                DoubleCheck.provider(CyvazoAppModule_GetSharedPreferenceReferenceFactory.create(builder.cyvazoAppModule, getControllerReferenceProvider));

        this.getRequestInterceptorProvider =
                DoubleCheck.provider(NetworkModule_GetRequestInterceptorFactory.create(builder.networkModule, getSharedPreferenceReferenceProvider));

        this.provideOkHttpClientProvider =
                DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, getRequestInterceptorProvider));

        this.getDeviceIDProvider = DoubleCheck.provider(CyvazoAppModule_GetDeviceIDFactory.create(getAppliCationContextReferenceProvider));
        this.getEditorReferenceProvider = DoubleCheck.provider(CyvazoAppModule_GetEditorReferenceFactory.create(builder.cyvazoAppModule, getControllerReferenceProvider));

    }
    /**
     * Cached, so every injected BaseActivity shares one Picasso built from the application
     * context.
     */
    private Provider<Picasso> getPicassoProvider;
    public static final class Builder {
        private CyvazoAppModule cyvazoAppModule;
        private NetworkModule networkModule;
        private Builder() {
        }

        /**
         * Example: builder().cyvazoAppModule(m).build() without networkModule throws
         * IllegalStateException whose message starts with NetworkModule's canonical name.
         */
        public FreedocatsComponent build() {
            if (cyvazoAppModule == null) {
                throw new IllegalStateException(CyvazoAppModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule  == null) {
                throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerFreedocatsComponent(this);
        }
        public Builder cyvazoAppModule(CyvazoAppModule cyvazoAppModule) {
            // Passing null fails here with a NullPointerException from Dagger's Preconditions,
            // rather than later in build.
            this.cyvazoAppModule = Preconditions.checkNotNull(cyvazoAppModule);
            return this;
        }
        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
