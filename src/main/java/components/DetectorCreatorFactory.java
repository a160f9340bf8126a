/*
 * Component factory that builds a MultiFlavorDetectorCreator from the container's set of
 * registrations; the shared INSTANCE has no fields of its own, so one object serves every call.
 */
package components;

import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator;

import firebasecomponents.ComponentContainer;
import firebasecomponents.ComponentFactory;

public final class DetectorCreatorFactory implements ComponentFactory {
    public static final DetectorCreatorFactory INSTANCE = new DetectorCreatorFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Each create call builds a new creator from whatever Registration set the container
        // returns at that moment.
        return new MultiFlavorDetectorCreator(componentContainer.setOf(MultiFlavorDetectorCreator.Registration.class));
    }
}
