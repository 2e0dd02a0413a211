/*
 * Factory whose id picks one of seven branches: 0 builds an HTTP client, 1 and 3 build a service
 * client from a base URL, a client and a JSON factory, 2 returns a no-op reporter, 4 a report
 * sender, 5 a settings loader, and any other id a storage object. Each branch reads providers B, C
 * and D in that order, and what each one supplies depends on the id. The second constructor
 * ignores its first argument.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ServiceFactory2 implements Scheduler {
   public final byte id;
   public final Provider providerB;
   public final Provider providerC;
   public final Provider providerD;

   public ServiceFactory2(Provider providerB, Provider providerC, Provider providerD, byte id) {
      this.id = id;
      this.providerB = providerB;
      this.providerC = providerC;
      this.providerD = providerD;
   }

   public ServiceFactory2(Object marker, Provider providerB, Provider providerC, Provider providerD, byte id) {
      this.id = id;
      this.providerB = providerB;
      this.providerC = providerC;
      this.providerD = providerD;
   }

   @Override
   public final Object get() {
      // Providers are read inside each case, so only the chosen branch calls them, and every get
      // call calls them again.
      byte id = this.id;
      ValueSource sourceD = this.providerD;
      ValueSource sourceC = this.providerC;
      ValueSource sourceB = this.providerB;
      switch(id) {
         case 0: {
            HttpLoggingInterceptor interceptor = (HttpLoggingInterceptor)sourceB.get();
            ResponseInterceptor responseInterceptor = (ResponseInterceptor)sourceC.get();
            File cacheDir = (File)sourceD.get();
            // getClass throws NullPointerException on a null dependency before anything is built.
            interceptor.getClass();
            responseInterceptor.getClass();
            cacheDir.getClass();
            ClientBuilder clientBuilder = new ClientBuilder();
            // The logging interceptor is added before the response interceptor, so it comes first
            // in the list.
            ArrayList interceptors = clientBuilder.interceptors;
            interceptors.add(interceptor);
            interceptors.add(responseInterceptor);
            // 20971520 bytes is 20 × 1024 × 1024, a 20 MiB cache in cacheDir.
            clientBuilder.cache = new DiskCache(cacheDir, 20971520L);
            return new HttpClient(clientBuilder);
         }
         case 1: {
            String baseUrl = (String)sourceB.get();
            HttpClient client = (HttpClient)sourceC.get();
            JsonFactory jsonFactory = (JsonFactory)sourceD.get();
            baseUrl.getClass();
            client.getClass();
            jsonFactory.getClass();
            // Same steps as case 3, so both ids yield an identically configured service client.
            ServiceFactory serviceFactory = new ServiceFactory((byte)13);
            serviceFactory.setBaseUrl(baseUrl);
            serviceFactory.first = client;
            serviceFactory.addFactory(jsonFactory);
            return serviceFactory.buildRetrofit();
         }
         case 2: {
            ReportSender reportSender = (ReportSender)sourceB.get();
            PluginDispatcher pluginDispatcher = (PluginDispatcher)sourceC.get();
            ConfigProvider configProvider = (ConfigProvider)sourceD.get();
            reportSender.getClass();
            pluginDispatcher.getClass();
            configProvider.getClass();
            // The three dependencies are null-checked but not passed on; the reporter is built
            // without them.
            return new NoOpReporter();
         }
         case 3: {
            String baseUrl = (String)sourceB.get();
            HttpClient client = (HttpClient)sourceC.get();
            JsonFactory jsonFactory = (JsonFactory)sourceD.get();
            baseUrl.getClass();
            client.getClass();
            jsonFactory.getClass();
            ServiceFactory serviceFactory = new ServiceFactory((byte)13);
            serviceFactory.setBaseUrl(baseUrl);
            serviceFactory.first = client;
            serviceFactory.addFactory(jsonFactory);
            return serviceFactory.buildRetrofit();
         }
         case 4: {
            ReportSender reportSender = (ReportSender)sourceB.get();
            WorkScope workScope = (WorkScope)sourceC.get();
            Dispatcher dispatcher = (Dispatcher)sourceD.get();
            // No null checks here, so dependencies go into the constructor exactly as the
            // providers return them.
            return new ReportSenderImpl(reportSender, workScope, dispatcher);
         }
         case 5: {
            SettingsSource settingsSource = (SettingsSource)sourceB.get();
            JsonFormat jsonFormat = (JsonFormat)sourceC.get();
            Scope scope = (Scope)sourceD.get();
            return new SettingsLoader(settingsSource, jsonFormat, scope);
         }
         // Covers any id other than 0 to 5.
         default: {
            Context context = (Context)sourceB.get();
            HostConfig hostConfig = (HostConfig)sourceC.get();
            // Only context and hostConfig are null-checked; the string goes to createStorage as
            // given, together with a fixed storage name.
            String value = (String)sourceD.get();
            context.getClass();
            hostConfig.getClass();
            return WorkAwaiter.createStorage("zendesk.messaging.android", context, hostConfig, value);
         }
      }
   }
}
