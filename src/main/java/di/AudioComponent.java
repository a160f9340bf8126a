package di;

import androidinjection.Injector;

/**
 * Injector contract with a nested builder. It adds no members beyond Injector.
 */
public interface AudioComponent extends Injector {
    abstract class AudioComponentBuilder extends Injector.Builder {}
}
