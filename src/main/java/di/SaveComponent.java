/*
 * Declares an Injector subtype along with a nested Injector.Builder subclass.
 */
package di;

import androidinjection.Injector;

public interface SaveComponent extends Injector {
    abstract class SaveComponentBuilder extends Injector.Builder {}
}
