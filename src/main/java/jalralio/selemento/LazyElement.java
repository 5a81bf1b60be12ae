/*
 * Registers a PanelElement service without building the panel: registerService hands the framework
 * this factory instead of an instance. The framework calls getService on the first request from
 * each bundle, and the factory builds a new panel there. As a plain ServiceFactory, its result is
 * cached per requesting bundle, and ungetService keeps nothing to release.
 */
package jalralio.selemento;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceRegistration;

/**
 * Registra un PanelElement como servicio que se crea hasta que alguien lo pide.
 */
public class LazyElement implements ServiceFactory<PanelElement> {
    private final Class<? extends PanelElement> clase;

    private LazyElement(Class<? extends PanelElement> clase) {
        this.clase = clase;
    }

    public static ServiceRegistration<PanelElement> registerService(BundleContext context, Class<? extends PanelElement> clase) {
        return context.registerService(PanelElement.class, new LazyElement(clase), null);
    }

    @Override
    public PanelElement getService(Bundle bundle, ServiceRegistration<PanelElement> registration) {
        try {
            // The panel class needs a no-argument constructor; any reflection failure is rethrown
            // as IllegalStateException.
            return clase.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void ungetService(Bundle bundle, ServiceRegistration<PanelElement> registration, PanelElement service) {
    }
}
