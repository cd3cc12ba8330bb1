/*
 * Builds the network and storage stack on top of one Controller. An interceptor built from
 * SharedPreferences goes into a singleton OkHttpClient, which together with the named base URL
 * forms the Retrofit that creates NetworkInterface. That interface and a DAO from a singleton Room
 * database make up the interactor, which the presenter wraps. Unscoped providers here build a new
 * object on each injection, but they share the client and database.
 */
package com.melvazo.module;

import android.content.SharedPreferences;

import androidx.room.Room;

import com.dorraro.CyvazoDatabase;
import com.dorraro.CyvazoDbDao;
import com.melvazo.api.NetworkInterface;
import com.melvazo.api.RequestInterceptor;
import com.melvazo.core.CyvazoInteractor;
import com.melvazo.core.CyvazoInteractorImpl;
import com.melvazo.core.CyvazoPresenter;
import com.melvazo.core.CyvazoPresenterImpl;
import com.calrinia.Controller;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

@dagger.Module
public class NetworkModule {

    /**
     * Read only by provideMyDatabase to reach the application Context.
     */
    Controller controller;

    public NetworkModule(Controller parseApp) {
        this.controller = parseApp;
    }

    /**
     * Takes the SharedPreferences singleton from CyvazoAppModule.
     */
    @Provides
    @Singleton
    RequestInterceptor getRequestInterceptor(SharedPreferences sharedPreferences) {
        return new RequestInterceptor(sharedPreferences);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(RequestInterceptor requestInterceptor) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts are 1 minute (60 s) to connect, 30 s per read and 15 s per write; a request
        // that stalls longer in any phase fails with a timeout.
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        // Added as an application interceptor, so the RequestInterceptor sees every call made
        // through this client, including those from Retrofit.
        builder.addInterceptor(requestInterceptor);
        return builder.build();
    }

    @Provides
    MediaType getMediaType() {
        // MediaType.parse returns null for a malformed string, which its factory's not-null check
        // would turn into an exception.
        return MediaType.parse("application/json; charset=utf-8");
    }

    @Provides
    Retrofit retrofit(OkHttpClient okHttpClient, @Named("url") String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    public CyvazoDatabase provideMyDatabase() {
        // Being a singleton, this one Room instance backs every DAO handed out by provideUserDao.
        CyvazoDatabase cyvazoDatabase =
                Room.databaseBuilder(controller.getApplicationContext(),
                        CyvazoDatabase.class, "Cyvazo_DataBase").build();
        return cyvazoDatabase;
    }

    @Provides
    public CyvazoDbDao provideUserDao(CyvazoDatabase myDatabase) {
        return myDatabase.cyvazoDbDao();
    }


    @Provides
    NetworkInterface getNetworkInterface(Retrofit retrofit) {
        return retrofit.create(NetworkInterface.class);
    }

    @Provides
    CyvazoInteractor provideMoviesListingInteractorImpl(NetworkInterface networkInterface,
                                                                  CyvazoDbDao cyvazoDbDao) {
        return new CyvazoInteractorImpl(networkInterface, cyvazoDbDao);
    }

    @Provides
    CyvazoPresenter provideMovieListingPresenter(
            CyvazoInteractor cyvazoInteractor) {
        return new CyvazoPresenterImpl(cyvazoInteractor);
    }

    @Named("url")
    @Provides
    String getUrl() {
        return "https://api.backend.example";
    }

}
