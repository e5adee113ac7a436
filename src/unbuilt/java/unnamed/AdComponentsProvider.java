/*
 * Groups three accessors: adapter info, a signals object and a metadata object.
 */
package unnamed;

public interface AdComponentsProvider
{
    AdapterInfo getAdapter();
    
    dramerex.ze2 getSignals();
    
    dramerex.gp3 getMetadata();
}
