/*
 * Tests the currency panel's actions on a fresh database per test; preparar stores EUR beside the
 * seeded MXN and shows a PMoneda in the host's frame. Actions that open a modal box are started
 * with lanzar and answered through responder, whose returned message the tests check. Results are
 * read back from the panel's controller list, the sale configuration or the history table.
 */
package jalralio.semoneda;

import static jalralio.semoneda.Ventanas.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.launch.Framework;

import jalralio.selemento.PanelElement;
import jalralio.smodulos.controller.VentaConfController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.VentaConf;
import jalralio.stubs.Host;

/**
 * The panel: the module loaded by the framework, reload, edit a rate, the default sale currency
 * and the national currency.
 */
public class PMonedaTest {
    private EntityManagerFactory emf;
    private PMoneda p;
    /**
     * Its monId, set when stored, is what the history rows and the sale configuration are checked
     * against.
     */
    private Moneda eur;

    @Before
    public void preparar() throws Exception {
        emf = base();
        eur = guardar(emf, "EUR", "18.75");
        p = panel(emf);
    }

    /** Selects the currency's row in the panel's table, as a click does. */
    private void seleccionar(String abr) throws Exception {
        enEdt(() -> {
            // Uses the currency's position in the controller's list as the table row, so it relies
            // on the table showing that list in order.
            int fila = p.getMonedaController().getListaMonedas().indexOf(enLista(abr));
            buscar(p, JTable.class, null).setRowSelectionInterval(fila, fila);
            return null;
        });
    }

    /**
     * Reads the panel's current list, so it shows the state after an action; an abbreviation that
     * is not listed throws NoSuchElementException.
     */
    private Moneda enLista(String abr) {
        return p.getMonedaController().getListaMonedas().stream().filter(m -> m.getAbr().equals(abr)).findFirst().get();
    }

    @Test
    public void elFrameworkEntregaElPanelYListaLaMonedaSembrada() throws Exception {
        // The panel comes from the PanelElement service that MonedaActivator registers in Felix,
        // not from new.
        Framework f = Host.iniciarFramework();
        try {
            // A separate empty database, so only the seeded MXN is listed, national and selected.
            EntityManagerFactory nueva = base();
            PanelElement panel = enEdt(() -> {
                PanelElement pe = Host.obtenerPanel(f);
                pe.setEntityManagerFactory(nueva);
                return pe;
            });
            assertTrue(panel instanceof PMoneda);
            PMoneda pm = (PMoneda) panel;
            assertSame(nueva, pm.getEntityManagerFactory());
            assertEquals(1, pm.getMonedaController().getListaMonedas().size());
            assertEquals("MXN", pm.getMonedaController().getListaMonedas().get(0).getAbr());
            assertTrue(pm.getMonedaController().getListaMonedas().get(0).isMn());
            assertEquals("MXN", pm.getMonedaSel().getAbr());
        } finally {
            f.stop();
        }
    }

    @Test
    public void recargarLeeLoQueOtroModuloGuardo() throws Exception {
        guardar(emf, "USD", "17.25");
        // A second controller writes USD and the default sale currency behind the panel's back,
        // and only recargar makes them appear: three currencies, with EUR selected.
        VentaConfController vcc = new VentaConfController();
        vcc.setEntityManagerFactory(emf);
        vcc.updateMoneda(eur.getMonId());
        enEdt(() -> {
            p.recargar();
            return null;
        });
        assertEquals(3, p.getMonedaController().getListaMonedas().size());
        assertEquals("EUR", p.getMonedaSel().getAbr());
    }

    @Test
    public void editarGuardaElNuevoTipoDeCambio() throws Exception {
        seleccionar("EUR");
        lanzar(p::editar);
        DMoneda d = ventana(DMoneda.class);
        JTextField campo = buscar(d, JTextField.class, null);
        assertEquals(0, new BigDecimal("18.75").compareTo(new BigDecimal(campo.getText())));
        // The error box is modal, hence lanzar; the dialog stays open for another try.
        lanzar(() -> {
            campo.setText("abc");
            buscar(d, JButton.class, "Aceptar").doClick();
        });
        assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Debes escribir"));
        assertTrue(d.isVisible());
        // Valid text closes the dialog with no box, so enEdt can wait. The two history rows come
        // from crearConHis when EUR was stored and from this edit.
        enEdt(() -> {
            campo.setText("20.5");
            buscar(d, JButton.class, "Aceptar").doClick();
            return null;
        });
        assertFalse(d.isVisible());
        assertEquals(0, new BigDecimal("20.5").compareTo(enLista("EUR").getTipoCambio()));
        List<?> his = emf.createEntityManager().createQuery("SELECT h.tipoCambio FROM MonedaHis h WHERE h.monId = :id")
                .setParameter("id", eur.getMonId()).getResultList();
        assertEquals(2, his.size());
    }

    @Test
    public void editarRechazaSinSeleccionYLaMonedaPrincipal() throws Exception {
        // Nothing is selected yet, so the first call only warns; the main currency is then refused
        // by name.
        lanzar(p::editar);
        assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Debes seleccionar una moneda de la lista para editar"));
        seleccionar("MXN");
        lanzar(p::editar);
        assertEquals("No puedes editar el tipo de cambio de Peso Mexicano(MXN)", responder(JOptionPane.OK_OPTION));
    }

    @Test
    public void elegirGuardaLaMonedaPredeterminada() throws Exception {
        lanzar(p::elegir);
        assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Debes seleccionar"));
        seleccionar("EUR");
        lanzar(p::elegir);
        assertEquals("La moneda predeterminada ha sido elegida", responder(JOptionPane.OK_OPTION));
        assertEquals("EUR", p.getMonedaSel().getAbr());
        VentaConf vc = (VentaConf) p.ventaConfController.find(1);
        assertEquals(eur.getMonId(), vc.getMoneda());
    }

    @Test
    public void monedaNacionalQuedaUnica() throws Exception {
        lanzar(p::monedaNacional);
        assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Debes seleccionar"));
        seleccionar("EUR");
        lanzar(p::monedaNacional);
        assertEquals("La moneda nacional ha quedado establecida", responder(JOptionPane.OK_OPTION));
        // Making EUR national clears the flag on MXN.
        assertTrue(enLista("EUR").isMn());
        assertFalse(enLista("MXN").isMn());
    }
}
