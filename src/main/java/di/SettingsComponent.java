/*
 * Declares an Injector subtype and a nested builder extending Injector.Builder.
 */
package di;

import androidinjection.Injector;

public interface SettingsComponent extends Injector {
    abstract class SettingsComponentBuilder extends Injector.Builder {}
}
