/*
 * Declares an Injector subtype with its own nested Injector.Builder subclass.
 */
package di;

import androidinjection.Injector;

public interface StorageComponent extends Injector {
    abstract class StorageComponentBuilder extends Injector.Builder {}
}
