/*
 * SignalLookup that never finds anything: every name gives null.
 */
package app.ads2

class EmptySignalLookup : SignalLookup {
    override fun lookupByName(name: String): Signal? = null
}
