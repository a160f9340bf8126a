/*
 * Declares an Injector subtype together with its nested Injector.Builder subclass.
 */
package di;

import androidinjection.Injector;

public interface InputComponent extends Injector {
    abstract class InputComponentBuilder extends Injector.Builder {}
}
