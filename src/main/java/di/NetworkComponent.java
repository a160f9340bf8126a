/*
 * Declares an Injector subtype with a nested builder that extends Injector.Builder.
 */
package di;

import androidinjection.Injector;

public interface NetworkComponent extends Injector {
    abstract class NetworkComponentBuilder extends Injector.Builder {}
}
