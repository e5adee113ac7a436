/*
 * Exposes a vr0 host as the delegate task and its z field as the host configuration, keeping an
 * AdapterConfig alongside.
 */
package unnamed;

public final class RendererAdapter extends DelegatingCounter {
   public final vr0 host;
   public final AdapterConfig config;

   @Override
   public final BasePayloadTask getDelegate() {
      return this.host;
   }

   @Override
   public final om2 getHostConfig() {
      return this.host.z;
   }

   public RendererAdapter(vr0 host, AdapterConfig config) {
      super();
      this.host = host;
      this.config = config;
   }
}
