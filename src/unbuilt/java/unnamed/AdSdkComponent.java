/*
 * Builds a fixed graph of provider objects from seven constructor inputs and stores each one in a
 * public Object field. It also keeps one cached byte array tagged with a type. The constructor
 * runs strictly top down: each field is assigned before a later line casts it to qa4 or sc3 and
 * passes it on. Moving a line above the assignment it reads would hand on null. Most providers are
 * wrapped in do0, while the context, executor and network inputs are wrapped by vh1.a instead.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class AdSdkComponent {
   /**
    * Holds this instance; the same object is also passed into each ed0 built for the four handler
    * inputs.
    */
   public Object self;
   public Object contextProvider;
   public Object configProvider;
   public Object executorProvider;
   public Object bidProvider;
   public Object signalProvider;
   public Object requestProvider;
   public Object cacheProvider;
   public Object clockProvider;
   public Object networkProvider;
   public Object tokenProvider;
   public Object storageProvider;
   public Object responseProvider;
   public Object streamProvider;
   public Object adProvider;
   public Object loaderProvider;
   public Object schedulerProvider;
   public Object handlerProvider;
   public Object dispatchProvider;
   public Object fetchProvider;
   public Object emptyProvider;
   public Object idProvider;
   public Object pingProvider;
   public Object eventProvider;
   public Object viewProvider;
   public Object windowProvider;
   public Object sessionProvider;

   public byte[] cachedData;
   public Integer cachedType;

   /**
    * Once type 3 data is cached, calls with any other type return with no change. Type 3 always
    * overwrites, and any type is accepted while nothing is cached. Example: after (3, a), a call
    * (5, b) is dropped and (3, c) replaces a. A null array fails at clone with
    * NullPointerException unless the call is dropped first.
    */
   public void setCachedData(int type, byte[] data) {
      // data stored with type 3 is only replaced by data of type 3
      if (this.cachedData != null && type != 3 && Objects.equals(this.cachedType, Integer.valueOf(3))) {
         return;
      }

      // Cloning keeps later writes to the caller's array from reaching the cache.
      this.cachedData = data.clone();
      this.cachedType = type;
   }

   public AdSdkComponent(ConfigSource pingHandler, va4 networkProvider, AppSupportHelper streamFactory, NetworkHealthWidgetHelper mediaSessionFactory, ExecutorService adWindowFactory, Context adLoaderFactory, dramerex.na adSessionFactory) {
      this.self = this;
      this.contextProvider = dramerex.vh1.a(adLoaderFactory);
      this.configProvider = new dramerex.do0(Checks.FACTORY);
      dramerex.vh1 executor = dramerex.vh1.a(adWindowFactory);
      this.executorProvider = executor;
      dramerex.vh1 context = (dramerex.vh1)this.contextProvider;
      qa4 config = (qa4)this.configProvider;
      this.bidProvider = new dramerex.do0(new dramerex.ai2(context, config, executor, (byte)14));
      this.signalProvider = new dramerex.do0(new dramerex.dp(context, executor, (byte)26));
      this.requestProvider = new dramerex.do0(new dramerex.dp(context, executor, (byte)14));
      dramerex.do0 lazyExecutor = new dramerex.do0(executor);
      this.cacheProvider = new dramerex.do0(new dramerex.c8(lazyExecutor, config, (byte)23));
      this.clockProvider = new dramerex.do0(DurationFormatter.FACTORY);
      dramerex.vh1 network = dramerex.vh1.a(adSessionFactory);
      this.networkProvider = network;
      qa4 cache = (qa4)this.cacheProvider;
      qa4 clock = (qa4)this.clockProvider;
      dramerex.do0 token = new dramerex.do0(new dramerex.ai2(cache, clock, network, (byte)11));
      this.tokenProvider = token;
      dramerex.do0 storage = new dramerex.do0(new dramerex.xi(executor, network));
      this.storageProvider = storage;
      this.responseProvider = new dramerex.do0(new dramerex.dy3((qa4)context, (qa4)token, (qa4)executor, (qa4)storage, network));
      int setSize = dramerex.sc3.c;
      // Four-entry list of the bid, signal, request and response providers; it and an empty list
      // go into sc3, which fetchProvider later reads back through streamProvider.
      List streams = hr4.newList(4);
      List emptyStreams = hr4.newList(0);
      streams.add((qa4)this.bidProvider);
      streams.add((qa4)this.signalProvider);
      streams.add((qa4)this.requestProvider);
      streams.add((qa4)this.responseProvider);
      this.streamProvider = new dramerex.sc3(streams, emptyStreams);
      // Each of the four handler inputs is paired with an ed0 holding this component and an index
      // from 0 to 3, and the four results feed the request provider.
      dramerex.do0 interstitial = new dramerex.do0(new dramerex.aa(pingHandler, new dramerex.ed0(this, (byte)0), (byte)11));
      dramerex.do0 preloader = new dramerex.do0(new dramerex.aa(networkProvider, new dramerex.ed0(this, (byte)1), (byte)0));
      dramerex.do0 rewarded = new dramerex.do0(new dramerex.aa(streamFactory, new dramerex.ed0(this, (byte)2), (byte)1));
      dramerex.do0 instrumentor = new dramerex.do0(new dramerex.aa(mediaSessionFactory, new dramerex.ed0(this, (byte)3), (byte)2));
      qa4 response = (qa4)this.responseProvider;
      dramerex.do0 ad = new dramerex.do0(new dramerex.un(config, response, (byte)4));
      this.adProvider = ad;
      dramerex.do0 request = new dramerex.do0(new dramerex.ax1(interstitial, preloader, rewarded, instrumentor, network, executor, ad));
      this.loaderProvider = new dramerex.do0(new dramerex.nx1(network, request, response, executor, ad, (byte)2));
      dramerex.do0 scheduler = new dramerex.do0(new dramerex.f9(executor, (byte)5));
      this.schedulerProvider = scheduler;
      this.handlerProvider = new dramerex.do0(new dramerex.ik(context, ad, network, scheduler, (byte)0));
      this.dispatchProvider = new dramerex.do0(new dramerex.q(context, ad, scheduler, network, (qa4)this.tokenProvider));
      // Loader, handler and dispatch providers form the second set, combined with the stream set,
      // the executor and the ad provider into fetchProvider.
      List fetchers = hr4.newList(3);
      List emptyFetchers = hr4.newList(0);
      fetchers.add((qa4)this.loaderProvider);
      fetchers.add((qa4)this.handlerProvider);
      fetchers.add((qa4)this.dispatchProvider);
      dramerex.sc3 fetcherSet = new dramerex.sc3(fetchers, emptyFetchers);
      this.fetchProvider = new dramerex.do0(new dramerex.al((dramerex.sc3)this.streamProvider, fetcherSet, executor, (qa4)this.adProvider, (byte)7));
      this.emptyProvider = new dramerex.do0(hr4.EMPTY);
      this.idProvider = new dramerex.do0(new dramerex.kz((qa4)this.configProvider, (byte)19));
      // Seven pings in this order; emptyProvider appears both as the first element and as the
      // separate first argument to fc1.
      List pings = hr4.newList(7);
      List emptyPings = hr4.newList(0);
      pings.add((qa4)this.emptyProvider);
      pings.add((qa4)this.bidProvider);
      pings.add((qa4)this.signalProvider);
      pings.add((qa4)this.idProvider);
      pings.add((qa4)this.requestProvider);
      pings.add((qa4)this.handlerProvider);
      pings.add((qa4)this.dispatchProvider);
      dramerex.sc3 pingSet = new dramerex.sc3(pings, emptyPings);
      dramerex.do0 ping = new dramerex.do0(new dramerex.fc1((qa4)this.emptyProvider, pingSet, (byte)1));
      this.pingProvider = ping;
      qa4 adSource = (qa4)this.adProvider;
      dramerex.do0 event = new dramerex.do0(new dramerex.b(adSource, (byte)0));
      this.eventProvider = event;
      dramerex.do0 configWrapper = new dramerex.do0(new dramerex.ik(context, adSource, event, network));
      // Needs the fetch, loader, ping, ad and token providers plus the config wrapper, so it must
      // stay after all of their assignments.
      this.viewProvider = new dramerex.do0(new dramerex.ja((qa4)this.fetchProvider, (qa4)this.loaderProvider, ping, adSource, (qa4)this.tokenProvider, configWrapper, network));
      this.windowProvider = new dramerex.do0(new dramerex.f9(context, (byte)3));
      this.sessionProvider = new dramerex.do0(new dramerex.f9(executor, (byte)18));
   }

   /**
    * Leaves every field and the cache null; only the seven-argument constructor wires the graph.
    */
   public AdSdkComponent() {
   }
}
