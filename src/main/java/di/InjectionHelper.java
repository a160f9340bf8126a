/*
 * Stores a component into an InjectTarget's injectable field by direct assignment.
 */
package di;

import androidinjection.Injectable;

public abstract class InjectionHelper {
    public static void injectField(InjectTarget target, Injectable component) {
        target.injectable = component;
    }
}
