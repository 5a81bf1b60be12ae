/*
 * Opens the persistence unit on an H2 URL whose INIT runs moneda.sql on each connection. It takes
 * the registered panel from a started Felix and shows it, building the toolbar from ACCIONES
 * through the application's ActionMap before making the frame visible and calling onSelected.
 */
package jalralio.stubs;

import java.awt.BorderLayout;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.apache.felix.framework.util.FelixConstants;
import org.jdesktop.application.Application;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

import jalralio.selemento.PanelElement;
import jalralio.semoneda.MonedaActivator;

/**
 * STAND-IN for the host program (the point-of-sale main window), which is not part of this
 * project. It does the host's part and no more: starts Apache Felix with MonedaActivator among
 * the system bundle's activators, takes the PanelElement service, hands it the
 * EntityManagerFactory of the persistence unit, and shows it in a JFrame with a toolbar of its
 * actions. The system property jalralio.db names the H2 database (default ~/jalralio/moneda).
 */
public class Host {
    public static final String[] ACCIONES = {"recargar", "editar", "elegir", "monedaNacional", "descargar", "banxico"};

    /**
     * The persistence unit on the H2 database db (a file path, or mem:name).
     */
    public static EntityManagerFactory crearEntityManagerFactory(String db) {
        return Persistence.createEntityManagerFactory("jalralioPU", Collections.singletonMap("javax.persistence.jdbc.url",
                "jdbc:h2:" + db + ";MODE=LEGACY;INIT=RUNSCRIPT FROM 'classpath:/META-INF/moneda.sql'"));
    }

    public static Framework iniciarFramework() throws Exception {
        Map<String, Object> conf = new HashMap<>();
        conf.put(FelixConstants.SYSTEMBUNDLE_ACTIVATORS_PROP, Collections.singletonList(new MonedaActivator()));
        conf.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        Framework framework = new Felix(conf);
        framework.start();
        return framework;
    }

    public static PanelElement obtenerPanel(Framework framework) {
        BundleContext context = framework.getBundleContext();
        return context.getService(context.getServiceReference(PanelElement.class));
    }

    /**
     * The main window: the panel under a toolbar of its @Action actions.
     */
    public static JFrame mostrar(PanelElement panel) {
        JFrame frame = new JFrame("Monedas");
        JToolBar barra = new JToolBar();
        ActionMap acciones = Application.getInstance().getContext().getActionMap(panel);
        for (String accion : ACCIONES) {
            barra.add(acciones.get(accion));
        }
        frame.add(barra, BorderLayout.NORTH);
        frame.add(panel, BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        panel.onSelected();
        return frame;
    }

    public static void main(String[] args) throws Exception {
        EntityManagerFactory emf = crearEntityManagerFactory(System.getProperty("jalralio.db", "~/jalralio/moneda"));
        Framework framework = iniciarFramework();
        SwingUtilities.invokeAndWait(() -> {
            PanelElement panel = obtenerPanel(framework);
            panel.setEntityManagerFactory(emf);
            mostrar(panel);
        });
    }
}
