/*
 * Base for Swing panels that a module contributes to the main window. The host passes in the
 * EntityManagerFactory through setEntityManagerFactory, which stores it and then calls the
 * subclass hook, and the host calls onSelected each time it shows the panel. getMainFrame walks up
 * the component tree, so it returns a frame only after the panel has been added to one.
 */
package jalralio.selemento;

import javax.persistence.EntityManagerFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel que un módulo registra para que el programa principal lo muestre en su ventana.
 */
public abstract class PanelElement extends JPanel {
    private EntityManagerFactory entityManagerFactory;

    /**
     * La ventana principal que contiene al panel, o null si aún no está en una.
     */
    public JFrame getMainFrame() {
        return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, this);
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    /**
     * El programa principal entrega así la fábrica: queda guardada para getEntityManagerFactory
     * y pasa al panel por initEntityManagerFactory.
     */
    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
        // The field is set before the hook runs, so initEntityManagerFactory can already rely on
        // getEntityManagerFactory.
        initEntityManagerFactory(entityManagerFactory);
    }

    public abstract void initEntityManagerFactory(EntityManagerFactory emf);

    /**
     * Se llama cada vez que el programa principal muestra el panel.
     */
    public abstract void onSelected();
}
