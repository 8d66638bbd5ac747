/*
 * Supplies the graph's shared objects: the application, a Retrofit client for the track API, the
 * API service built from that client, and the application's Room database. The component caches
 * every provider, so all injections share these objects.
 */
package amazing.app.karaoke2018.di

import amazing.app.karaoke2018.database.AppDatabase
import amazing.app.karaoke2018.helper.AppSettings
import amazing.app.karaoke2018.network.KaraApiServices
import com.template.kotlintemplate.base.KaraApp
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
class AppModule(private val karaApp: KaraApp) {

    @Provides
    @Singleton
    fun provideKaraApp(): KaraApp = karaApp

    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(AppSettings.TRACK_API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    @Provides
    @Singleton
    fun createKaraApiService(retrofit: Retrofit): KaraApiServices = retrofit.create(KaraApiServices::class.java)

    @Provides
    @Singleton
    fun provideAppDatabase(karaApp: KaraApp): AppDatabase = karaApp.appDatabase
}
