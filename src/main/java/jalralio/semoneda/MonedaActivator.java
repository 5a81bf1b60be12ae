/*
 * When the OSGi bundle starts, passes PMoneda to LazyElement.registerService with the bundle
 * context; stopping the bundle does nothing.
 */
package jalralio.semoneda;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import jalralio.selemento.LazyElement;

public class MonedaActivator implements BundleActivator{

    public void start(BundleContext context) throws Exception {
        LazyElement.registerService(context, PMoneda.class);
    }

    public void stop(BundleContext context) throws Exception {
    }
    
}
