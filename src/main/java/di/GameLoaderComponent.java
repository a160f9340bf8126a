/*
 * Declares an Injector subtype with a nested Injector.Builder subclass for it.
 */
package di;

import androidinjection.Injector;

public interface GameLoaderComponent extends Injector {
    abstract class GameLoaderComponentBuilder extends Injector.Builder {}
}
