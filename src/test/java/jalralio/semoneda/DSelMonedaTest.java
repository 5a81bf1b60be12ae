/*
 * Opens the currency picker as another module would, through the static DSelMoneda.abrir on the
 * event thread, and checks both ways out: Aceptar with a selected row returns that Moneda, and
 * closing the window returns null.
 */
package jalralio.semoneda;

import static jalralio.semoneda.Ventanas.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

import jalralio.smodulos.jpa.Moneda;

/**
 * Another module asks the user for a currency with DSelMoneda.abrir.
 */
public class DSelMonedaTest {

    private static AtomicReference<Optional<Moneda>> abrir(EntityManagerFactory emf) {
        AtomicReference<Optional<Moneda>> r = new AtomicReference<>();
        // The result is wrapped in Optional so that a null answer still sets r; esperar waits for
        // r to be non-null, and Optional.empty then means the window was closed.
        lanzar(() -> r.set(Optional.ofNullable(DSelMoneda.abrir(null, true, emf))));
        return r;
    }

    @Test
    public void abrirDevuelveLaMonedaAceptadaONullAlCerrar() throws Exception {
        EntityManagerFactory emf = base();
        guardar(emf, "EUR", "18.75");
        AtomicReference<Optional<Moneda>> r = abrir(emf);
        DSelMoneda d = ventana(DSelMoneda.class);
        JTable t = buscar(d, JTable.class, null);
        // There are two rows, the seeded MXN and the stored EUR, and row 1 is selected below.
        assertEquals(2, (int) enEdt(t::getRowCount));
        lanzar(() -> {
            t.clearSelection();
            buscar(d, JButton.class, "Aceptar").doClick();
        });
        assertEquals("Debes seleccionar una moneda de la lista", responder(JOptionPane.OK_OPTION));
        lanzar(() -> {
            t.setRowSelectionInterval(1, 1);
            buscar(d, JButton.class, "Aceptar").doClick();
        });
        assertEquals("EUR", esperar(r::get).get().getAbr());

        r = abrir(emf);
        DSelMoneda d2 = ventana(DSelMoneda.class);
        lanzar(() -> d2.dispatchEvent(new WindowEvent(d2, WindowEvent.WINDOW_CLOSING)));
        assertFalse(esperar(r::get).isPresent());
    }
}
